/*
 * Turns virtual currency server results into JSON status events for the AIR side through one
 * shared listener. On success the message carries success 1 with the transaction id, coin delta,
 * currency id and name. On error it carries success 0 with the error type, code and message. Both
 * go out under the same event name. Wrappers set the listener name on the single instance before
 * fetching the listener through getListener.
 */
package com.fyber.sdk.helper;

import com.fyber.sdk.wrapper.FYBAirAsynchronousBridge;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.utils.SponsorPayLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FYB.Air extension interacts with an instance of this class to be notified of VCS events.
 * 
 * In order to notify all listeners this class should be a singleton.
 */
public class FYBAirCurrencyHelper extends FYBAirAsynchronousBridge {
	
	private static final String AIR_CALLBACK_METHOD_NAME = "SP_EVENT_VCS";
	
	/**
	 * Single shared instance; the private constructor keeps it the only one, so every caller of
	 * getListener gets the same listener object.
	 */
	public static final FYBAirCurrencyHelper INSTANCE = new FYBAirCurrencyHelper();
	
	
	public static final String TAG = "FYB.CurrencyHelper";

	
	private SPCurrencyServerListener vcsListener = new SPCurrencyServerListener() {
		
		@Override
		public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse successfulResponse) {
			
			SponsorPayLogger.d(TAG,"VCS coins received - " + successfulResponse.getDeltaOfCoins());
			
			try {
				JSONObject jsonResponse = getBaseJSONResponse(1);
				
				// A null or empty transaction id is sent as NO_TRANSACTION, so the field is always
				// present and non-empty.
				jsonResponse.put("transactionId", 	(successfulResponse.getLatestTransactionId() == null || successfulResponse.getLatestTransactionId().isEmpty()) ? "NO_TRANSACTION" : successfulResponse.getLatestTransactionId());
				jsonResponse.put("deltaOfCoins", successfulResponse.getDeltaOfCoins());
				jsonResponse.put("currencyId", successfulResponse.getCurrencyId());
				jsonResponse.put("currencyName", successfulResponse.getCurrencyName());

				sendMessageToAirListenerObject(AIR_CALLBACK_METHOD_NAME, jsonResponse);
				
			} catch (JSONException e) {
				// A JSON failure is only logged; no event reaches AIR for this response.
				SponsorPayLogger.e(TAG,e.getMessage(),e);
			}
		}
		
		@Override
		public void onSPCurrencyServerError(SPCurrencyServerErrorResponse errorResponse) {
			SponsorPayLogger.e(TAG,"VCS error received - " + errorResponse.getErrorMessage());
			
			try {
				JSONObject jsonResponse = getBaseJSONResponse(0);
				
				jsonResponse.put("errorType", errorResponse.getErrorType());
				jsonResponse.put("errorCode", errorResponse.getErrorCode());
				jsonResponse.put("errorMessage", errorResponse.getErrorMessage());

				sendMessageToAirListenerObject(AIR_CALLBACK_METHOD_NAME, jsonResponse);
				
				
			} catch (JSONException e) {
				SponsorPayLogger.e(TAG,e.getMessage(),e);
			}

		}
	};
	
	private FYBAirCurrencyHelper() {
	}
	
	public static SPCurrencyServerListener getListener() {
		return INSTANCE.vcsListener;
	}
	
	/**
	 * Overwrites the shared name, so the most recent caller's name is the one logged with every
	 * later VCS message.
	 */
	public static void setListenerName(String objectName) {
		INSTANCE.setListenerObjectName(objectName);
	}
	
	
}
