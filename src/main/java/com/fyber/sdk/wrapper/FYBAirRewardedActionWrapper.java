/*
 * Reports completion of an advertiser action to the SDK on the main thread, resolving credentials
 * from the given token. Any exception inside the posted Runnable is sent to AIR as a native
 * exception event and logged, since the caller has already returned.
 */
package com.fyber.sdk.wrapper;

import com.sponsorpay.advertiser.SponsorPayAdvertiser;
import com.sponsorpay.utils.SponsorPayLogger;

public class FYBAirRewardedActionWrapper extends FYBAirAsynchronousBridge {

	public static final String TAG = "FYB.RewardedActionWrapper";

	public static final FYBAirRewardedActionWrapper INSTANCE = new FYBAirRewardedActionWrapper("");

	public FYBAirRewardedActionWrapper(String listener) {
		this.setListenerObjectName(listener);
	}

	public void reportActionCompletion(final String credToken, final String actionId) {
		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try {
					SponsorPayAdvertiser.reportActionCompletion(getCredentials(credToken), actionId);

				} catch (Exception e) {
					sendNativeException(e);
					SponsorPayLogger.e(TAG,"SponsorPay SDK Exception: ", e);
				}
			}
		});
	}
}
