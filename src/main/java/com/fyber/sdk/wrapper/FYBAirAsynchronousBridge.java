package com.fyber.sdk.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.fyber.sdk.FyberContext;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.utils.SponsorPayLogger;
import com.sponsorpay.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for the AIR wrappers. It holds the AIR listener object name and sends JSON or string
 * events through FyberContext.Instance.
 */
public class FYBAirAsynchronousBridge {
	
	
	private static final String TAG = "FYB.AsynchronousBridge";

	protected static final String NATIVE_EXCEPTION_FROM_SDK = "FYB_EXCEPTION_EVENT";

	public static final FYBAirAsynchronousBridge INSTANCE = new FYBAirAsynchronousBridge();

	protected String listenerObjectName;

	private Handler mMainThreadHandler;
	
	/**
	 * A non-empty token is handed to SponsorPay.getCredentials and returned unchanged. A null or
	 * empty token falls back to the current credentials' token.
	 */
	protected String getCredentials(String userProvidedCredentialsToken) {
		
		String credentialsToken;
		
		if (StringUtils.notNullNorEmpty(userProvidedCredentialsToken)) {
			
			SponsorPay.getCredentials(userProvidedCredentialsToken);
			credentialsToken = userProvidedCredentialsToken;
			
		} else {
			
			credentialsToken = SponsorPay.getCurrentCredentials().getCredentialsToken();
		}
		
		return credentialsToken;
		
	}
	/**
	 * listnerObjectName is only logged. The event is dispatched with callbackName first and
	 * messageObject second.
	 */
	public static void sendMessageToAirListenerObject(String listnerObjectName, String callbackName, String messageObject) {
		
		SponsorPayLogger.d("FYBAirAsynchronousBridge","Sending message from Java to air object:" + listnerObjectName +" method: " + callbackName +" message: " + messageObject);
		FyberContext.Instance.dispatchStatusEventAsync(callbackName, messageObject);
	}

	/**
	 * Constructs and returns a new JSON object to be sent to AIR.
	 * @param success the value corresponding to the "success" field to be added to the JSONObject.
	 * @param fieldName the field name of the key-value pair to be added to the JSONObject.
	 * @param value the value corresponding to {@param fieldName} to be added to the JSONObject.
	 * @return the constructed JSONObject, or an empty one if it could not be built.
	 */
	public static JSONObject createJson(int success, String fieldName, Object value) {
		JSONObject json;

		try {
			json = getBaseJSONResponse(success);

			json.put(fieldName, value);

		} catch (JSONException e) {

			SponsorPayLogger.e(TAG, e.getMessage(), e);
			// On failure the caller gets an empty object, without even the "success" field.
			json = new JSONObject();
		}

		return  json;
	}

	/**
	 * Constructs a  JSONObject with the minimum field set.
	 *
	 * @param success the value corresponding to the "success" field to be added to the JSONObject.
	 * @return the constructed JSONObject.
	 * @throws JSONException if any failure occurs when creating the JSONObject.
	 */
	public static JSONObject getBaseJSONResponse(int success) throws JSONException {

		JSONObject json = new JSONObject();

		json.put("success", success);

		return json;
	}

	protected String getListenerObjectName() {
		return listenerObjectName;
	}
	/**
	 * Like the String form, the event is named NATIVE_EXCEPTION_FROM_SDK and carries the exception's
	 * message.
	 */
	protected void sendNativeException(Exception e) {
		sendNativeException(e.getMessage());
	}

	/**
	 * Here the event is named NATIVE_EXCEPTION_FROM_SDK and carries errorMessage.
	 */
	protected void sendNativeException(String errorMessage) {
		sendMessageToAirListenerObject(NATIVE_EXCEPTION_FROM_SDK, errorMessage);
	}
	protected void sendMessageToAirListenerObject(String callbackName, String messageObject) {
		
		sendMessageToAirListenerObject(this.listenerObjectName, callbackName, messageObject);
		
	}
	protected void sendMessageToAirListenerObject(String callbackName, JSONObject messageObject) {
		
		sendMessageToAirListenerObject(this.listenerObjectName, callbackName, messageObject.toString());
		
	}
	protected void setListenerObjectName(String listenerObjectName) {
		
		this.listenerObjectName = listenerObjectName;
		
	}
	/**
	 * The handler is created on first use and then reused. The Runnable is always queued on the
	 * main looper, never run inline, even when called from the main thread.
	 */
	protected void runOnMainThread (Runnable r) {
		if (mMainThreadHandler == null) {
			mMainThreadHandler = new Handler(Looper.getMainLooper());
		}
		
		mMainThreadHandler.post(r);
	}
}
