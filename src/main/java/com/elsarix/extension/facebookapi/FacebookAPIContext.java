/*
 * Gives AIR a table of named native functions and keeps the state those functions share between
 * calls: an app events logger, one graph callback name, an application version and a preferred
 * dialog type. FacebookAPIExtension creates one instance and stores it in its static context
 * field. initialise has to run before getEventLogger returns anything but null. Results go back to
 * AS3 as status events, carrying either a bare string or a JSON object of data, error and
 * callback, queued by dispatchStatusEventAsync and delivered later on the AS3 side.
 */
package com.elsarix.extension.facebookapi;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.facebookapi.util.FREUtils;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.elsarix.extension.facebookapi.functions.FacebookAPIAppActivateFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIAppDeactivateFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPICloseSessionFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPICreateSessionFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIFlushAppEventsFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIGetAccessTokenFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIGetCurrentUserIDFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIGetSDKVersionFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIGraphRequestFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIGraphRequestWithImageFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIHandleOpenUrlFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIInitialiseFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIIsMessageDialogSupportedFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIIsSessionOpenFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPILogEventFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPILogPurchaseFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIOpenDialogFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIOpenDialogWithImageFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIOpenGraphStoryDialogFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIOpenGraphStoryDialogWithImageFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIOpenGraphStoryWithAPIFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIOpenMessageDialogFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIPublishInstallFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIRequestPermissionsFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPISetAppEventsFlushBehaviourFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPISetAppVersionFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPISetPreferredDialogTypeFunction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes the AS3 functionality of the Facebook API ANE and holds the state its functions share.
 */
public class FacebookAPIContext extends FREContext
{
	/**
	 * Log tag built from the extension id and the simple class name, for example
	 * "com.elsarix.extension.facebookapi::FacebookAPIContext".
	 */
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIContext.class.getSimpleName();

	/**
	 * Stays null until initialise runs, so callers of getEventLogger get null before that.
	 */
	private AppEventsLogger _eventLogger = null;
	/**
	 * A single slot: a second setGraphCallback replaces the first name, and nothing here clears
	 * it.
	 */
	private String _graphCallback = null;
	private String _applicationVersion = null;
	private String _preferredDialogType = null;

	@Override
	public void dispose()
	{
	}

	/**
	 * Each call builds a new map holding new function objects, so nothing is shared between maps
	 * that different calls return.
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// The keys are the names AS3 calls: the class name less "FacebookAPI" and "Function".
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// A HashMap keeps one entry per key, so putting a name twice would leave only the later
		// function reachable from AS3.
		functionMap.put( "initialise",                     new FacebookAPIInitialiseFunction() );
		functionMap.put( "createSession",                  new FacebookAPICreateSessionFunction() );
		functionMap.put( "requestPermissions",             new FacebookAPIRequestPermissionsFunction() );
		functionMap.put( "closeSession",                   new FacebookAPICloseSessionFunction() );
		functionMap.put( "isSessionOpen",                  new FacebookAPIIsSessionOpenFunction() );
		functionMap.put( "getAccessToken",                 new FacebookAPIGetAccessTokenFunction() );
		functionMap.put( "getCurrentUserID",               new FacebookAPIGetCurrentUserIDFunction() );
		functionMap.put( "getSDKVersion",                  new FacebookAPIGetSDKVersionFunction() );
		functionMap.put( "graphRequest",                   new FacebookAPIGraphRequestFunction() );
		functionMap.put( "graphRequestWithImage",          new FacebookAPIGraphRequestWithImageFunction() );
		functionMap.put( "openDialog",                     new FacebookAPIOpenDialogFunction() );
		functionMap.put( "openDialogWithImage",            new FacebookAPIOpenDialogWithImageFunction() );
		functionMap.put( "openGraphStoryDialog",           new FacebookAPIOpenGraphStoryDialogFunction() );
		functionMap.put( "openGraphStoryDialogWithImage",  new FacebookAPIOpenGraphStoryDialogWithImageFunction() );
		functionMap.put( "openGraphStoryWithAPI",          new FacebookAPIOpenGraphStoryWithAPIFunction() );
		functionMap.put( "openMessageDialog",              new FacebookAPIOpenMessageDialogFunction() );
		functionMap.put( "isMessageDialogSupported",       new FacebookAPIIsMessageDialogSupportedFunction() );
		functionMap.put( "handleOpenUrl",                  new FacebookAPIHandleOpenUrlFunction() );
		functionMap.put( "appActivate",                    new FacebookAPIAppActivateFunction() );
		functionMap.put( "appDeactivate",                  new FacebookAPIAppDeactivateFunction() );
		functionMap.put( "logEvent",                       new FacebookAPILogEventFunction() );
		functionMap.put( "logPurchase",                    new FacebookAPILogPurchaseFunction() );
		functionMap.put( "flushAppEvents",                 new FacebookAPIFlushAppEventsFunction() );
		functionMap.put( "setAppEventsFlushBehaviour",     new FacebookAPISetAppEventsFlushBehaviourFunction() );
		functionMap.put( "setAppVersion",                  new FacebookAPISetAppVersionFunction() );
		functionMap.put( "setPreferredDialogType",         new FacebookAPISetPreferredDialogTypeFunction() );
		functionMap.put( "publishInstall",                 new FacebookAPIPublishInstallFunction() );

		return functionMap;
	}

	/** Creates the app events logger for the context's activity. */
	public void initialise()
	{
		// The logger is bound to the activity that AIR hosts the context in; calling initialise
		// again replaces the earlier logger.
		_eventLogger = AppEventsLogger.newLogger( getActivity() );
	}

	public AppEventsLogger getEventLogger()
	{
		// Null if initialise has not yet run.
		return _eventLogger;
	}

	public void closeSession( Boolean clearToken )
	{
		// Logs out through the SDK's shared LoginManager, so the session ends for every caller in
		// the process and not just for this context. The clearToken argument is not read here.
		LoginManager.getInstance().logOut();
	}

	public void setGraphCallback( String callback )
	{
		_graphCallback = callback;
	}

	public String getGraphCallback()
	{
		return _graphCallback;
	}

	public void setApplicationVersion( String applicationVersion )
	{
		_applicationVersion = applicationVersion;
	}

	public void setPreferredDialogType( String preferredDialogType )
	{
		_preferredDialogType = preferredDialogType;
	}

	/** Sends data as the event's level. */
	public void dispatchEvent( String event, String data )
	{
		// dispatchStatusEventAsync sends event as the StatusEvent code and data as its level. The
		// call returns before AS3 handles the event.
		dispatchStatusEventAsync( event, data );
	}

	/** Sends a JSON object of those of data, error and callback that are not null. */
	public void dispatchEvent( String event, String data, String error, String callback )
	{
		// putOpt skips any pair whose value is null, so a missing field is absent instead of null.
		// For example, data "x", error null and callback "cb" give {"data":"x","callback":"cb"}.
		JSONObject level = new JSONObject();
		try
		{
			level.putOpt( "data", data );
			level.putOpt( "error", error );
			level.putOpt( "callback", callback );
		}
		catch (JSONException e)
		{
			// If a put fails, the exception is handed to FREUtils and the event is still sent
			// below, holding only the fields put before the failure.
			FREUtils.handleException( this, e );
		}
		// The JSON is sent as a string level, so AS3 has to parse it; the test's event helper does
		// the same with level[1].
		dispatchStatusEventAsync( event, level.toString() );
	}
}
