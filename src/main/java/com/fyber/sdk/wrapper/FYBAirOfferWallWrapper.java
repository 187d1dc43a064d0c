/*
 * Launches the offer wall for AIR. The SDK builds the offer wall intent, which is wrapped in an
 * intent for FYBWrapperActivity together with the request code and listener name, then started
 * from the given activity. Any failure, including one from the SDK call, goes back to AIR as a
 * native exception event and is logged.
 */
package com.fyber.sdk.wrapper;

import android.app.Activity;
import android.content.Intent;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.utils.SponsorPayLogger;

public class FYBAirOfferWallWrapper extends FYBAirAsynchronousBridge {

	public static final String TAG = "FYB.OfferWallWrapper";

	public static final FYBAirOfferWallWrapper INSTANCE = new FYBAirOfferWallWrapper("");



	public FYBAirOfferWallWrapper(String listener) {
		
		this.setListenerObjectName(listener);

	}


	public void launchOfferWall(String userProvidedCredentialsToken, String placementId, String currencyId, Activity activity) {

		try {
			Intent intent = SponsorPayPublisher.getIntentForOfferWallActivity(getCredentials(userProvidedCredentialsToken), activity.getApplicationContext(), false, placementId, null, currencyId);
			Intent wrapperActivityIntent = new Intent(activity, FYBWrapperActivity.class);
			
			wrapperActivityIntent.putExtra("activity.code.extra", FYBWrapperActivity.OFFER_WALL_REQUEST_CODE);
			wrapperActivityIntent.putExtra("intent.extra", intent);
			wrapperActivityIntent.putExtra("listener.name.extra", listenerObjectName);			
			activity.startActivity(wrapperActivityIntent);

		} catch (Exception e) {
			sendNativeException(e);
			SponsorPayLogger.e(TAG,"SponsorPay SDK Exception: ", e);
		}
	}
}
