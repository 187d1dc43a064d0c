/*
 * Calls each function that FacebookAPIContext registers the way AIR would, through AirHost: the
 * extension class name, the function name and a JSON array of arguments. AirHost records each
 * dispatched status event, and lastEvent returns the newest one with a given code, with its level
 * as the second item. FacebookServicesStandIn answers the SDK's requests and records each served
 * request in SERVED. setUp initialises and then closes any session, so every test starts signed
 * out with a fresh host.
 */
package com.elsarix.extension.facebookapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.host.AirHost;

import android.os.Parcel;

import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.FacebookServicesStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Each Facebook feature, called as AIR calls it, through the AIR host example. */
@RunWith(RobolectricTestRunner.class)
public class FacebookAPIExtensionTest
{
	/**
	 * Already quoted, so "[" + LINK + "]" forms a one-string JSON array argument.
	 */
	private static final String LINK = "\"https://example.com/\"";

	private AirHost host;
	/**
	 * setUp's result, checked in the first test.
	 */
	private FREObject initialised;

	@Before
	public void setUp() throws Exception
	{
		host = new AirHost();
		// Initialise runs first because the other functions need the SDK and the event logger. The
		// session is closed next so that a sign-in from an earlier test does not carry over.
		initialised = call("initialise", "[\"100000000000001\"]");
		call("closeSession", "[true]");
	}

	private FREObject call(String function, String args) throws Exception
	{
		// Other tests use callNow when they need to look at state before the host settles pending
		// work, as at the binder size check.
		return host.call(FacebookAPIExtension.class.getName(), function, args);
	}

	private JSONObject event(String code) throws Exception
	{
		String[] event = host.lastEvent(code);
		assertNotNull("no " + code, event);
		// Only suits JSON levels; the permission test reads its plain text level straight from
		// lastEvent.
		return new JSONObject(event[1]);
	}

	private void signIn() throws Exception
	{
		// Arguments are a JSON array of permission names followed by a boolean.
		call("createSession", "[[\"public_profile\"], true]");
	}

	/** The bytes of the intent that the app's activity has started and the device not yet sent. */
	private int startedIntentBytes()
	{
		Parcel parcel = Parcel.obtain();
		// peekNextStartedActivity looks at the pending intent without taking it, so the host can
		// still deliver it afterwards.
		shadowOf(FacebookAPIExtension.context.getActivity()).peekNextStartedActivity().writeToParcel(parcel, 0);
		return parcel.dataSize();
	}

	/** What the Graph server served for a flush of the app events. */
	private String flushedEvents() throws Exception
	{
		// Cleared first so that only this flush's requests remain. They are joined with newlines
		// so one contains check covers all of them.
		FacebookServicesStandIn.SERVED.clear();
		assertTrue(call("flushAppEvents", "[]").getAsBool());
		return String.join("\n", FacebookServicesStandIn.SERVED);
	}

	@Test
	public void initialiseStartsTheSdkAndTheEventLogger() throws Exception
	{
		assertTrue(initialised.getAsBool());
		assertTrue(FacebookSdk.isInitialized());
		// The cast holds because createContext always builds a FacebookAPIContext.
		assertNotNull(((FacebookAPIContext) FacebookAPIExtension.context).getEventLogger());
	}

	@Test
	public void createSessionSignsInTheStandInUser() throws Exception
	{
		assertFalse(call("isSessionOpen", "[]").getAsBool());
		assertTrue(call("createSession", "[[\"public_profile\", \"email\"], true]").getAsBool());

		assertTrue(call("isSessionOpen", "[]").getAsBool());
		assertEquals(AccessToken.getCurrentAccessToken().getToken(), call("getAccessToken", "[]").getAsString());
		// The token prefix shows that it came from FacebookServicesStandIn and not from an earlier
		// session.
		assertTrue(AccessToken.getCurrentAccessToken().getToken().startsWith("standin-token-"));
		assertEquals(FacebookServicesStandIn.USER_ID, call("getCurrentUserID", "[]").getAsString());
		assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("email"));

		// A login window that Android brings back without the extension only closes.
		FacebookAPIExtension.context = null;
		// setup drives the activity through create, start and resume; isFinishing being true means
		// the activity called finish during those steps.
		assertTrue(Robolectric.buildActivity(FacebookAPILoginActivity.class).setup().get().isFinishing());
	}

	@Test
	public void cancelledSignInIsReported() throws Exception
	{
		// The next window the host opens is cancelled, and the sign-in reports that as
		// SESSION_OPEN_CANCELLED with the error "User cancelled".
		host.cancelNextWindow();
		call("createSession", "[[\"public_profile\"], true]");

		assertEquals("User cancelled", event(FacebookAPIEvent.SESSION_OPEN_CANCELLED).getString("error"));
		assertFalse(call("isSessionOpen", "[]").getAsBool());
	}

	@Test
	public void closeSessionEndsTheSession() throws Exception
	{
		signIn();
		assertTrue(call("closeSession", "[true]").getAsBool());

		assertFalse(call("isSessionOpen", "[]").getAsBool());
		// A closed session gives empty strings, not null.
		assertEquals("", call("getAccessToken", "[]").getAsString());
		assertEquals("", call("getCurrentUserID", "[]").getAsString());
	}

	@Test
	public void getSDKVersionAnswersTheSdkVersion() throws Exception
	{
		assertEquals("4.3.0", call("getSDKVersion", "[]").getAsString());
	}

	@Test
	public void graphRequestAnswersTheSignedInUserWithItsCallback() throws Exception
	{
		signIn();
		// Arguments are the graph path, parameter names, parameter values (parallel arrays, here
		// fields=id,name), the HTTP method and the callback name.
		assertTrue(call("graphRequest", "[\"me\", [\"fields\"], [\"id,name\"], \"GET\", \"cb-me\"]").getAsBool());

		JSONObject completed = event(FacebookAPIEvent.GRAPH_REQUEST_COMPLETED);
		assertEquals("cb-me", completed.getString("callback"));
		// data is a JSON string inside the JSON level, so it is parsed twice.
		assertEquals(FacebookServicesStandIn.USER_ID, new JSONObject(completed.getString("data")).getString("id"));

		// Two requests answered after both were sent keep their own callbacks.
		host.callNow(FacebookAPIExtension.class.getName(), "graphRequest", "[\"me\", [], [], \"GET\", \"cb-first\"]");
		call("graphRequest", "[\"nobody/edge\", [], [], \"GET\", \"cb-second\"]");
		assertEquals("cb-first", event(FacebookAPIEvent.GRAPH_REQUEST_COMPLETED).getString("callback"));
		assertEquals("cb-second", event(FacebookAPIEvent.GRAPH_REQUEST_ERROR).getString("callback"));
	}

	@Test
	public void graphRequestMistakesAndFailuresGiveTheirErrorResults() throws Exception
	{
		assertFalse(call("graphRequest", "[\"me\", [], [], \"GET\", \"cb\"]").getAsBool());
		JSONObject noSession = event(FacebookAPIEvent.GRAPH_REQUEST_ERROR);
		// Without a session the call returns false, and the error event has no callback key
		// because putOpt drops null values.
		assertFalse(noSession.has("callback"));

		signIn();
		// An HTTP method it does not know makes the function return null rather than false.
		assertNull(call("graphRequest", "[\"me\", [], [], \"FETCH\", \"cb\"]"));

		call("graphRequest", "[\"nobody/edge\", [], [], \"GET\", \"cb-error\"]");
		JSONObject failed = event(FacebookAPIEvent.GRAPH_REQUEST_ERROR);
		assertEquals("cb-error", failed.getString("callback"));
		// The failure detail arrives as a JSON string in error; here its code is 400.
		assertEquals(400, new JSONObject(failed.getString("error")).getInt("code"));

		// A domain that never resolves makes requests fail on the network. The finally block
		// restores the domain so that later tests reach the server again.
		FacebookSdk.setFacebookDomain("example.invalid");
		try
		{
			call("graphRequest", "[\"me\", [], [], \"GET\", \"cb-offline\"]");
			assertTrue(event(FacebookAPIEvent.GRAPH_REQUEST_ERROR).getString("error").contains("No network here"));
			// The image object, with its width and height, sits between the parameter values and
			// the method.
			call("graphRequestWithImage", "[\"me/photos\", [], [], {\"width\": 4, \"height\": 4}, \"POST\", \"cb-photo-offline\"]");
			assertEquals("cb-photo-offline", event(FacebookAPIEvent.GRAPH_REQUEST_ERROR).getString("callback"));
		}
		finally
		{
			FacebookSdk.setFacebookDomain("facebook.com");
		}
	}

	@Test
	public void graphRequestWithImagePostsThePicture() throws Exception
	{
		signIn();
		FacebookServicesStandIn.SERVED.clear();
		assertTrue(call("graphRequestWithImage", "[\"me/photos\", [\"caption\"], [\"A square\"], {\"width\": 4, \"height\": 4}, \"POST\", \"cb-photo\"]").getAsBool());

		assertEquals("cb-photo", event(FacebookAPIEvent.GRAPH_REQUEST_COMPLETED).getString("callback"));
		String served = FacebookServicesStandIn.SERVED.get(0);
		// The picture goes as a "picture" parameter next to the caption, and its byte count
		// depends on the encoding, so only the digits are matched.
		assertTrue(served, served.matches("POST /v2.3/me/photos \\{caption=A square, picture=\\d+ bytes\\}"));
	}

	@Test
	public void requestPermissionsGrantsThemOrReportsTheCancel() throws Exception
	{
		signIn();
		assertTrue(call("requestPermissions", "[[\"publish_actions\"], false]").getAsBool());
		// This code's level is plain text, so it is read straight from lastEvent and not through
		// event.
		assertEquals("Permission request completed", host.lastEvent(FacebookAPIEvent.REQUEST_PERMISSIONS_COMPLETED)[1]);
		assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));

		host.cancelNextWindow();
		call("requestPermissions", "[[\"user_friends\"], true]");
		assertEquals("User cancelled", event(FacebookAPIEvent.REQUEST_PERMISSIONS_CANCELLED).getString("error"));
	}

	@Test
	public void openDialogSharesALinkOrReportsTheCancel() throws Exception
	{
		signIn();
		// The last argument is the display type, "web" here and "native" for app invites.
		assertTrue(call("openDialog", "[\"feed\", [\"link\"], [" + LINK + "], \"cb-share\", \"web\"]").getAsBool());
		JSONObject completed = event(FacebookAPIEvent.DIALOG_COMPLETED);
		assertEquals("cb-share", completed.getString("callback"));
		// A completed share gives a postId that starts with the user ID followed by an underscore.
		assertTrue(new JSONObject(completed.getString("data")).getString("postId").startsWith(FacebookServicesStandIn.USER_ID + "_"));

		host.cancelNextWindow();
		call("openDialog", "[\"feed\", [\"link\"], [" + LINK + "], \"cb-cancel\", \"web\"]");
		assertEquals("cb-cancel", event(FacebookAPIEvent.DIALOG_CANCELLED).getString("callback"));
	}

	@Test
	public void gameRequestsAnswerTheRequestAndItsRecipients() throws Exception
	{
		signIn();
		call("openDialog", "[\"gamerequests\", [\"message\", \"to\"], [\"Play\", \"101,102\"], \"cb-request\", \"web\"]");

		JSONObject data = new JSONObject(event(FacebookAPIEvent.DIALOG_COMPLETED).getString("data"));
		assertFalse(data.getString("requestId").isEmpty());
		// The recipients come back comma-joined with a trailing comma: "101,102" gives "101,102,".
		assertEquals("101,102,", data.getString("recipientIds"));
	}

	@Test
	public void appInvitesAreSentThroughTheFacebookAppOrCancelled() throws Exception
	{
		// No signIn here, because app invites go through the Facebook app and do not need a
		// session.
		call("openDialog", "[\"appinvites\", [\"appLinkUrl\"], [" + LINK + "], \"cb-invite\", \"native\"]");
		JSONObject completed = event(FacebookAPIEvent.DIALOG_COMPLETED);
		assertEquals("cb-invite", completed.getString("callback"));
		assertEquals("true", new JSONObject(completed.getString("data")).getString("success"));

		host.cancelNextWindow();
		call("openDialog", "[\"appinvites\", [\"appLinkUrl\"], [" + LINK + "], \"cb-invite-cancel\", \"native\"]");
		assertEquals("cb-invite-cancel", event(FacebookAPIEvent.DIALOG_CANCELLED).getString("callback"));

		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String facebookApp : FacebookServicesStandIn.APPS)
		{
			// Removing every Facebook app package leaves native dialogs with nothing to open.
			packages.removePackage(facebookApp);
		}
		call("isMessageDialogSupported", "[]"); // the SDK looks for the apps again
		call("openDialog", "[\"appinvites\", [], [], \"cb-no-app\", \"native\"]");
		// With no app installed, the invite fails at once with DIALOG_ERROR, and no dialog
		// activity is left on top.
		assertEquals("cb-no-app", event(FacebookAPIEvent.DIALOG_ERROR).getString("callback"));
		assertFalse(host.topWindow() instanceof FacebookAPIDialogActivity);

		host = new AirHost(); // the apps are back for the tests after this one
		call("isMessageDialogSupported", "[]");
	}

	@Test
	public void dialogsWithImageAndGraphStoriesShareThroughTheLinkDialog() throws Exception
	{
		signIn();
		host.callNow(FacebookAPIExtension.class.getName(), "openDialogWithImage", "[\"feed\", [\"link\"], [" + LINK + "], \"cb-image\", \"web\", {\"width\": 600, \"height\": 600}]");
		// A 600 by 600 image must not make the pending intent reach 1 MB, which the binder
		// transaction would refuse. This is checked before settle, while the intent is still
		// pending.
		assertTrue("over a binder transaction", startedIntentBytes() < 1024 * 1024);
		host.settle();
		assertEquals("cb-image", event(FacebookAPIEvent.DIALOG_COMPLETED).getString("callback"));

		// Graph story dialogs take only names, values and a callback, with no method or display
		// type.
		call("openGraphStoryDialog", "[[\"link\"], [" + LINK + "], \"cb-story\"]");
		assertEquals("cb-story", event(FacebookAPIEvent.DIALOG_COMPLETED).getString("callback"));

		call("openGraphStoryDialogWithImage", "[[\"link\"], [" + LINK + "], \"cb-story-image\", {\"width\": 2, \"height\": 2}]");
		assertEquals("cb-story-image", event(FacebookAPIEvent.DIALOG_COMPLETED).getString("callback"));
	}

	@Test
	public void openGraphStoryWithAPIDoesNothing() throws Exception
	{
		int seen = host.events.size();
		assertNull(call("openGraphStoryWithAPI", "[]"));
		// The call returns null and sends no event.
		assertEquals(seen, host.events.size());
	}

	@Test
	public void messageDialogSendsThroughMessengerOrIsCancelled() throws Exception
	{
		// True while the Facebook apps are installed, as they are again after the invite test.
		assertTrue(call("isMessageDialogSupported", "[]").getAsBool());

		assertTrue(call("openMessageDialog", "[\"share\", [\"link\"], [" + LINK + "], \"cb-message\"]").getAsBool());
		assertEquals("cb-message", event(FacebookAPIEvent.DIALOG_COMPLETED).getString("callback"));

		host.cancelNextWindow();
		call("openMessageDialog", "[\"share\", [\"link\"], [" + LINK + "], \"cb-message-cancel\"]");
		assertEquals("cb-message-cancel", event(FacebookAPIEvent.DIALOG_CANCELLED).getString("callback"));
	}

	@Test
	public void initialiseSendsTheDeferredAppLink() throws Exception
	{
		// With nothing deferred, setUp's initialise sends no APP_LINK_DATA.
		assertNull(host.lastEvent(FacebookAPIEvent.APP_LINK_DATA));

		FacebookServicesStandIn.deferAppLink("https://example.org/promo/7");
		call("initialise", "[\"100000000000001\"]");
		// A deferred link is picked up by the next initialise and sent under "url".
		assertEquals("https://example.org/promo/7", event(FacebookAPIEvent.APP_LINK_DATA).getString("url"));
	}

	@Test
	public void handleOpenUrlSendsTheInvocationAndNotificationRequests() throws Exception
	{
		// Arguments are an unused first string, the opened URL and the source application. The
		// request_ids value "11,12" goes out as APP_REQUESTS_FOUND.
		assertTrue(call("handleOpenUrl", "[\"\", \"fb1://authorize?request_ids=11,12&ref=notif\", \"com.facebook.katana\"]").getAsBool());
		assertEquals("11,12", event(FacebookAPIEvent.APP_REQUESTS_FOUND).getString("data"));
		JSONObject invoked = new JSONObject(event(FacebookAPIEvent.APP_INVOKED).getString("data"));
		// targetUrl is the URL without its query.
		assertEquals("fb1://authorize", invoked.getString("targetUrl"));
		assertEquals("com.facebook.katana", invoked.getString("sourceApplication"));
	}

	@Test
	public void handleOpenUrlParsesOnlyWhatItLooksFor() throws Exception
	{
		call("handleOpenUrl", "[\"\", \"fb1://authorize?ref=notif&request_ids=11\", \"app\"]");
		// When ref comes before request_ids, the requests are not found and data is empty.
		assertEquals("", event(FacebookAPIEvent.APP_REQUESTS_FOUND).getString("data"));

		int seen = host.events.size();
		call("handleOpenUrl", "[\"\", \"fb1://home\", \"app\"]");
		// A URL with no query sends exactly one event, APP_INVOKED, and no APP_REQUESTS_FOUND.
		assertEquals(seen + 1, host.events.size());
		assertEquals("fb1://home", new JSONObject(event(FacebookAPIEvent.APP_INVOKED).getString("data")).getString("targetUrl"));
	}

	@Test
	public void appEventsReachTheGraphServerWhenFlushed() throws Exception
	{
		// The manual setting keeps events queued until flushAppEvents, so flushedEvents sees them
		// all at once.
		call("setAppEventsFlushBehaviour", "[\"manual\"]");
		// Arguments are the event name, the value to sum, parameter names and parameter values.
		// The number 7 reaches the server as "7.0".
		assertTrue(call("logEvent", "[\"level_done\", 3.5, [\"level\", \"mode\"], [7, \"hard\"]]").getAsBool());
		assertTrue(call("logPurchase", "[4.99, \"EUR\", [], []]").getAsBool());

		String flushed = flushedEvents();
		assertTrue(flushed, flushed.contains("\"_eventName\":\"level_done\""));
		assertTrue(flushed, flushed.contains("\"_valueToSum\":3.5"));
		assertTrue(flushed, flushed.contains("\"level\":\"7.0\""));
		assertTrue(flushed, flushed.contains("\"mode\":\"hard\""));
		assertTrue(flushed, flushed.contains("\"fb_currency\":\"EUR\""));
	}

	@Test
	public void logEventLeavesOutAZeroValueAndEmptyParameters() throws Exception
	{
		call("setAppEventsFlushBehaviour", "[\"manual\"]");
		call("logEvent", "[\"plain\", 0, [], []]");

		String flushed = flushedEvents();
		assertTrue(flushed, flushed.contains("{\"_eventName\":\"plain\",\"_logTime\":"));
		// A value of 0 leaves out _valueToSum, and empty arrays add no parameters, so the event
		// holds only the name and _logTime.
		assertFalse(flushed, flushed.contains("_valueToSum"));
	}

	@Test
	public void logPurchaseWithAnUnknownCurrencyReturnsNull() throws Exception
	{
		// A currency code that is not recognised makes logPurchase return null instead of logging.
		assertNull(call("logPurchase", "[1, \"XXY\", [], []]"));
	}

	@Test
	public void appActivateAndDeactivateLogTheirEvents() throws Exception
	{
		call("setAppEventsFlushBehaviour", "[\"manual\"]");
		assertTrue(call("appActivate", "[\"100000000000001\"]").getAsBool());
		assertTrue(call("appDeactivate", "[\"100000000000001\"]").getAsBool());

		String flushed = flushedEvents();
		// Only the activation event is checked in the flush.
		assertTrue(flushed, flushed.contains("fb_mobile_activate_app"));
	}

	@Test
	public void setAppEventsFlushBehaviourTakesManualInAnyCase() throws Exception
	{
		call("setAppEventsFlushBehaviour", "[\"MANUAL\"]");
		// "MANUAL" maps to EXPLICIT_ONLY, the same as "manual", so the match ignores case.
		assertEquals(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY, AppEventsLogger.getFlushBehavior());

		assertTrue(call("setAppEventsFlushBehaviour", "[\"\"]").getAsBool());
		// Any other string, the empty one included, gives AUTO and returns true.
		assertEquals(AppEventsLogger.FlushBehavior.AUTO, AppEventsLogger.getFlushBehavior());

		// A null argument makes the function return null.
		assertNull(call("setAppEventsFlushBehaviour", "[null]"));
	}

	@Test
	public void settingsAndPublishInstallAnswerTrue() throws Exception
	{
		assertTrue(call("setAppVersion", "[\"1.2.0\"]").getAsBool());
		// A number in place of the version string makes the function return null.
		assertNull(call("setAppVersion", "[12]"));
		assertTrue(call("setPreferredDialogType", "[\"fbDialogType:web\"]").getAsBool());
		assertTrue(call("publishInstall", "[\"100000000000001\"]").getAsBool());
	}
}
