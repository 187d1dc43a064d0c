/*
 * Starts a virtual currency balance request for the AIR side and toggles the SDK's notification
 * for successful coin requests.
 */
package com.fyber.sdk.wrapper;

import android.app.Activity;

import com.fyber.sdk.helper.FYBAirCurrencyHelper;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.utils.SponsorPayLogger;

public class FYBAirCurrencyWrapper extends FYBAirAsynchronousBridge {

	public static final String TAG = "FYB.CurrencyWrapper";

	public static final FYBAirCurrencyWrapper INSTANCE = new FYBAirCurrencyWrapper("");



	public FYBAirCurrencyWrapper(String listener) {
		
		this.setListenerObjectName(listener);

	}
	public void requestNewCoins(String credToken, String currencyId, String placementId, Activity activity) {
		try {
			// The shared currency helper takes this wrapper's listener name first, so its later
			// VCS events are logged under it. The SDK result then flows through that helper's
			// listener.
			FYBAirCurrencyHelper.setListenerName(getListenerObjectName());
			SPCurrencyServerListener listener = FYBAirCurrencyHelper.getListener();
			SponsorPayPublisher.requestNewCoins(getCredentials(credToken), activity.getApplicationContext(), listener, null, placementId, null,currencyId);
			
		} catch (Exception e) {
			// Any exception, including one from a null activity, is reported to AIR as a native
			// exception event and logged.
			sendNativeException(e);
			SponsorPayLogger.e(TAG,"SponsorPay SDK Exception: ", e);
		}
	}
	public void showVCSNotification(boolean show) {
	
		SponsorPayPublisher.displayNotificationForSuccessfullCoinRequest(show);
		
	}
}
