/*
 * Drives FyberExtension through AirHost the way an AIR app would, passing each function name with
 * its arguments as a JSON array. Results are checked four ways: through the returned FREObject,
 * the status events the host records, text printed to System.out, and Robolectric's log shadow.
 * setUp redirects System.out into a buffer before creating the host, so everything printed during
 * a test can be searched. It then starts the SDK with app 12345 and user player-1, which later
 * assertions expect to find in requests. tearDown restores the real stream.
 */
package com.fyber.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.host.AirHost;

import android.util.Log;

import com.adobe.fre.FREObject;
import com.fyber.mediation.chartboost.ChartboostExtension;
import com.fyber.sdk.functions.StartSdkFunction;
import com.sponsorpay.utils.SponsorPayParametersProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Each ad feature, called as AIR calls it, through the AIR host example. */
@RunWith(RobolectricTestRunner.class)
public class FyberExtensionTest
{
	/**
	 * Collects everything printed while a test runs; setUp points System.out here with autoflush
	 * on, so text is present as soon as it is printed.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * The real stdout, kept so that tearDown can put it back; without that, later test classes
	 * would print into this buffer.
	 */
	private final PrintStream stdout = System.out;
	private AirHost host;

	@Before
	public void setUp() throws Exception
	{
		System.setOut(new PrintStream(printed, true));
		host = new AirHost();
		// Every test begins with the SDK started for app 12345, token "security-token" and user
		// player-1. Calls whose first argument is an empty string then run with these credentials,
		// as the launchOfferWall and reportActionCompletion output shows.
		call("startSdk", "[\"12345\", \"security-token\", \"player-1\"]");
	}

	@After
	public void tearDown()
	{
		System.setOut(stdout);
	}

	/**
	 * Goes through host.call, which also lets the device settle until quiet, so events and output
	 * from asynchronous work are present when this returns.
	 */
	private FREObject call(String function, String args) throws Exception
	{
		return host.call(FyberExtension.class.getName(), function, args);
	}

	/**
	 * Finds the most recent event with the given code and fails with "no <code>" when there is
	 * none. It then parses the event's level string, which the extension fills with JSON.
	 */
	private JSONObject event(String code) throws Exception
	{
		String[] event = host.lastEvent(code);
		assertNotNull("no " + code, event);
		return new JSONObject(event[1]);
	}

	@Test
	public void startSdkReturnsTheCredentialsAndSendsInit() throws Exception
	{
		// startSdk returns the token it issued, and the same value is kept in
		// StartSdkFunction.Credentials. An empty app id makes it return null and also clears that
		// field.
		String token = call("startSdk", "[\"777\", \"security-token\", \"player-2\"]").getAsString();

		assertEquals(token, StartSdkFunction.Credentials);
		assertEquals("init appId:777 token: security-token userId: player-2", host.lastEvent("SponsorPayEvent_Init")[1]);
		assertNull(call("startSdk", "[\"\", \"security-token\", \"player-2\"]"));
		assertNull(StartSdkFunction.Credentials);
	}

	@Test
	public void initSdkAndParametersReachTheRequests() throws Exception
	{
		call("initSdk", "[\"8.1.0\", \"[]\", \"{}\"]");
		// The argument is a JSON string inside the JSON args array, hence the doubled escaping.
		// The number 2 comes back as the string "2".
		call("addParameters", "[\"{\\\"level\\\": \\\"7\\\", \\\"mode\\\": 2}\"]");
		call("launchOfferWall", "[\"\", \"placement-1\", \"gem\"]");

		// Passing the whole printed output as the assertion message shows it on failure.
		assertTrue(printed.toString(), printed.toString().contains("offer wall window: app=12345 user=player-1 placement=placement-1 currency=gem"));
		assertEquals("air", SponsorPayParametersProvider.getParameters().get("framework"));
		// plugin_version comes from initSdk's first argument.
		assertEquals("8.1.0", SponsorPayParametersProvider.getParameters().get("plugin_version"));
		assertEquals("2", SponsorPayParametersProvider.getParameters().get("mode"));

		// Text that is not JSON must not make the call throw. removeAllParameters then removes the
		// "level" key added earlier.
		call("addParameters", "[\"not json\"]");
		call("removeAllParameters", "[]");
		assertNull(SponsorPayParametersProvider.getParameters().get("level"));
	}

	@Test
	public void interstitialIsRequestedShownAndReported() throws Exception
	{
		// Showing before any request sends an FYB_EXCEPTION_EVENT rather than failing the call.
		call("showInterstitialAd", "[]");
		assertTrue(host.lastEvent("FYB_EXCEPTION_EVENT")[1].startsWith("SPInterstitialClient cannot show"));

		call("requestInterstitialAds", "[\"\", \"placement-2\"]");
		assertEquals(1, event("SP_EVENT_INTERSTITIAL").getInt("adsAvailable"));
		call("showInterstitialAd", "[]");
		assertEquals("CLOSE_FINISHED", event("SP_EVENT_INTERSTITIAL").getString("result"));

		call("requestInterstitialAds", "[\"\", \"placement-2\"]");
		// The host closes the next ad window instead of completing it, so the result turns to
		// CLOSE_ABORTED.
		host.cancelNextWindow();
		call("showInterstitialAd", "[]");
		assertEquals("CLOSE_ABORTED", event("SP_EVENT_INTERSTITIAL").getString("result"));
	}

	@Test
	public void rewardedVideoEarnsCoinsWhenWatched() throws Exception
	{
		call("showRewardedVideoAd", "[]");
		assertTrue(host.lastEvent("FYB_EXCEPTION_EVENT")[1].startsWith("SPBrandEngageClient cannot start"));

		call("requestRewardedVideoAds", "[\"\", \"gems\", true, \"video-gem\", \"placement-3\"]");
		assertEquals(1, event("SP_EVENT_BRAND_ENGAGE").getInt("offersAvailable"));
		// Remembers the index of the first event that the show sends, so the STARTED event can be
		// checked even though later events follow it.
		int started = host.events.size();
		call("showRewardedVideoAd", "[]");

		assertEquals("STARTED", new JSONObject(host.events.get(started)[1]).getString("result"));
		assertEquals("CLOSE_FINISHED", event("SP_EVENT_BRAND_ENGAGE").getString("result"));
		JSONObject coins = event("SP_EVENT_VCS");
		// A finished video sends SP_EVENT_VCS with a delta of 10, in the currency id given as the
		// fourth request argument.
		assertEquals(10, coins.getDouble("deltaOfCoins"), 0);
		assertEquals("video-gem", coins.getString("currencyId"));
	}

	@Test
	public void abortedRewardedVideoEarnsNothing() throws Exception
	{
		call("requestRewardedVideoAds", "[\"\", \"gems\", true, \"aborted-gem\", \"placement-3\"]");
		host.cancelNextWindow();
		call("showRewardedVideoAd", "[]");

		assertEquals("CLOSE_ABORTED", event("SP_EVENT_BRAND_ENGAGE").getString("result"));
		// An aborted video sends no SP_EVENT_VCS at all.
		assertNull(host.lastEvent("SP_EVENT_VCS"));
	}

	@Test
	public void requestNewCoinsAnswersTheCoinsSinceTheLastRequest() throws Exception
	{
		call("launchOfferWall", "[\"\", \"placement-4\", \"wall-gem\"]");
		// With notifications on, the coin answer also prints the "you earned" text checked below.
		call("showVCSNotifications", "[true]");
		call("requestNewCoins", "[\"\", \"wall-gem\", \"placement-4\"]");
		JSONObject coins = event("SP_EVENT_VCS");
		assertEquals(1, coins.getInt("success"));
		assertEquals(10, coins.getDouble("deltaOfCoins"), 0);
		assertTrue(coins.getString("transactionId").startsWith("T"));
		assertTrue(printed.toString().contains("notification: you earned 10.0 coins"));

		// A second request straight after the first sees no new transaction, so it answers a delta
		// of 0 and the transactionId "NO_TRANSACTION".
		call("requestNewCoins", "[\"\", \"wall-gem\", \"placement-4\"]");
		assertEquals(0, event("SP_EVENT_VCS").getDouble("deltaOfCoins"), 0);
		assertEquals("NO_TRANSACTION", event("SP_EVENT_VCS").getString("transactionId"));
	}

	@Test
	public void unknownCredentialsGiveAnExceptionEvent() throws Exception
	{
		call("requestNewCoins", "[\"unknown-token\", \"gem\", \"placement-4\"]");
		assertEquals("No credentials were issued for the token unknown-token", host.lastEvent("FYB_EXCEPTION_EVENT")[1]);

		// Clearing the events ensures the next check sees the event from reportActionCompletion
		// rather than the one left by requestNewCoins.
		host.events.clear();
		call("reportActionCompletion", "[\"another-token\", \"ACTION_1\"]");
		assertEquals("No credentials were issued for the token another-token", host.lastEvent("FYB_EXCEPTION_EVENT")[1]);
	}

	@Test
	public void reportActionCompletionReportsTheAction() throws Exception
	{
		call("reportActionCompletion", "[\"\", \"ACTION_1\"]");
		assertTrue(printed.toString(), printed.toString().contains("action completion reported: app=12345 user=player-1 action=ACTION_1"));
	}

	@Test
	public void rewardsNotificationFollowsTheFlag() throws Exception
	{
		// false silences the thanks notification, and with the third request argument false no
		// coins event is sent. Passing null as the flag below turns the notification back on.
		call("showRewardedVideoNotification", "[false]");
		call("requestRewardedVideoAds", "[\"\", \"gems\", false, \"quiet-gem\", \"placement-3\"]");
		call("showRewardedVideoAd", "[]");
		assertFalse(printed.toString().contains("notification: thanks for watching"));
		assertNull(host.lastEvent("SP_EVENT_VCS"));

		call("showRewardedVideoNotification", "[null]");
		call("requestRewardedVideoAds", "[\"\", \"gems\", false, \"quiet-gem\", \"placement-3\"]");
		call("showRewardedVideoAd", "[]");
		assertTrue(printed.toString().contains("notification: thanks for watching"));
	}

	@Test
	public void videoDownloadPauseSuspendsAndResumesTheCache() throws Exception
	{
		// true pauses the downloads and null resumes them. The index comparison checks the order.
		// The contains check is still needed, because a missing "paused" gives indexOf -1, which
		// would also pass the comparison.
		call("videoDownloadPause", "[true]");
		call("videoDownloadPause", "[null]");
		String shown = printed.toString();
		assertTrue(shown, shown.indexOf("video downloads paused") < shown.indexOf("video downloads resumed"));
		assertTrue(shown, shown.contains("video downloads paused"));
	}

	@Test
	public void loggingReachesTheAndroidLogBelowLevelSixty() throws Exception
	{
		// Starting the SDK again is what produces log output here. At level 60 nothing reaches the
		// "SponsorPay" tag, at 59 debug entries get through, and with logging disabled even level
		// 10 logs nothing.
		call("enableLogging", "[true]");
		call("setLogLevel", "[60]");
		ShadowLog.clear();
		call("startSdk", "[\"12345\", \"security-token\", \"player-1\"]");
		assertTrue(ShadowLog.getLogsForTag("SponsorPay").isEmpty());

		call("setLogLevel", "[59]");
		call("startSdk", "[\"12345\", \"security-token\", \"player-1\"]");
		assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("SponsorPay").get(0).type);

		call("enableLogging", "[false]");
		ShadowLog.clear();
		call("setLogLevel", "[10]");
		call("startSdk", "[\"12345\", \"security-token\", \"player-1\"]");
		assertTrue(ShadowLog.getLogsForTag("SponsorPay").isEmpty());
	}

	@Test
	public void putThenGetUserReturnsWhatWasPut() throws Exception
	{
		// Covers each user field with its own JSON type. Both sides are parsed with JSONObject
		// before comparing, so spacing in getUser's answer does not matter.
		String user = "{\"age\":31,\"birthdate\":\"1995/04/30\",\"gender\":\"female\",\"lat\":52.5,\"longt\":13.4,"
				+ "\"interests\":\"chess,go\",\"iap\":\"true\",\"iap_amount\":4.5,\"connection\":\"wifi\",\"app_version\":\"1.2\"}";
		call("put", "[" + JSONObject.quote(user) + "]");

		assertEquals(new JSONObject(user).toString(), new JSONObject(call("getUser", "[]").getAsString()).toString());
	}

	@Test
	public void customParametersAreKeptByKey() throws Exception
	{
		call("setCustomParameters", "[\"{\\\"team\\\": \\\"red\\\", \\\"rank\\\": 3}\"]");

		// getCustomParameters answers a JSON object holding only the asked key, "{}" for a key
		// that was never set, and null for a null key. reset returns null and leaves the custom
		// parameters in place.
		assertEquals("{\"team\":\"red\"}", call("getCustomParameters", "[\"team\"]").getAsString());
		assertEquals("{\"rank\":3}", call("getCustomParameters", "[\"rank\"]").getAsString());
		assertEquals("{}", call("getCustomParameters", "[\"unknown\"]").getAsString());
		assertNull(call("getCustomParameters", "[null]"));
		assertNull(call("reset", "[]"));
		assertEquals("{\"team\":\"red\"}", call("getCustomParameters", "[\"team\"]").getAsString());
	}

	@Test
	public void chartboostContextHasNoFunctions() throws Exception
	{
		// The Chartboost context registers no functions, so the host answers null for any name.
		assertTrue(new ChartboostExtension().createContext("").getFunctions().isEmpty());
		assertNull(host.call(ChartboostExtension.class.getName(), "anything", "[]"));
	}
}
