/*
 * Bridges interstitial ads between AIR and the SDK in two steps. requestAds asks the SDK on the
 * main thread, and the listener callbacks store the returned intent and report availability as
 * SP_EVENT_INTERSTITIAL JSON. showAd then launches that stored intent once through
 * FYBWrapperActivity and clears it afterwards; error and not-available results clear it as well.
 */
package com.fyber.sdk.wrapper;

import android.app.Activity;
import android.content.Intent;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.interstitial.SPInterstitialRequestListener;
import com.sponsorpay.utils.SponsorPayLogger;

public class FYBAirInterstitialWrapper extends FYBAirAsynchronousBridge implements SPInterstitialRequestListener {

	public static final String TAG = "FYB.InterstitialWrapper";
	public static final String INTERSTITIAL_STATUS_AIR_CALLBACK_METHOD_NAME = "SP_EVENT_INTERSTITIAL";
	public static final FYBAirInterstitialWrapper INSTANCE = new FYBAirInterstitialWrapper("");

	/**
	 * Intent from the last successful request; null means showAd has nothing to launch.
	 */
	private Intent interstitialActivity;

	public FYBAirInterstitialWrapper(String listener) {
		this.setListenerObjectName(listener);
	}

	@Override
	public void onSPInterstitialAdAvailable(Intent interstitialActivity) {
		this.interstitialActivity = interstitialActivity;
		sendMessageToAirListenerObject(
				INTERSTITIAL_STATUS_AIR_CALLBACK_METHOD_NAME, 
				createJson(1,"adsAvailable", 1)
		);
	}

	@Override
	public void onSPInterstitialAdError(String error) {
		interstitialActivity = null;
		// The error goes out twice: once as a native exception event and once as a status message
		// with success 0.
		sendNativeException(error);
		sendMessageToAirListenerObject(
				INTERSTITIAL_STATUS_AIR_CALLBACK_METHOD_NAME,
				createJson(0, "error", error)
		);
	}

	@Override
	public void onSPInterstitialAdNotAvailable() {
		interstitialActivity = null;
		sendMessageToAirListenerObject(
				INTERSTITIAL_STATUS_AIR_CALLBACK_METHOD_NAME, 
				createJson(1, "adsAvailable",0)
		);
	}

	public void requestAds(final String credToken, final String placementId, final Activity activity) {
		// The SDK call runs through a Handler on the main looper, so exceptions are caught inside
		// the posted Runnable, not by the caller.
		this.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					SponsorPayPublisher.getIntentForInterstitialActivity(getCredentials(credToken), activity, FYBAirInterstitialWrapper.this, placementId);

				} catch (Exception e) {
					sendNativeException(e);
					SponsorPayLogger.e(TAG,"SponsorPay SDK Exception: ", e);
				}			
			}
		});
	}

	public void showAd(Activity activity) {
		if (interstitialActivity != null) {
			SponsorPayLogger.d(TAG,"Starting MBE engagement...");
			try {
				Intent wrapperActivityIntent = new Intent(activity, FYBWrapperActivity.class);
				
				wrapperActivityIntent.putExtra("activity.code.extra", FYBWrapperActivity.INTERSTITIAL_REQUEST_CODE);
				wrapperActivityIntent.putExtra("intent.extra", interstitialActivity);
				wrapperActivityIntent.putExtra("listener.name.extra", listenerObjectName);
				activity.startActivity(wrapperActivityIntent);
				// Cleared only after startActivity returns, so a failed launch keeps the intent
				// for another attempt.
				interstitialActivity = null;
			} catch (Exception e) {
				sendNativeException(e);
				SponsorPayLogger.e(TAG,"SponsorPay SDK Exception: ", e);
			}
		} else {
			// Without a stored intent no activity starts; AIR only gets this exception message.
			this.sendNativeException("SPInterstitialClient cannot show Interstitial Ads at the moment. No ads are available or a connection error occurred.");
		}
	}
}
