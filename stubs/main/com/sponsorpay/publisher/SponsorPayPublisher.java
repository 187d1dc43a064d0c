// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.SPCredentials;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.interstitial.SPInterstitialRequestListener;
import com.sponsorpay.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The publisher's requests: the windows' intents (answered on the main thread, an ad is always
 * available) and the virtual currency server, which answers the coins that completed windows earned
 * since the last request for the same user and currency.
 */
public class SponsorPayPublisher {

	private static final Handler mainThread = new Handler(Looper.getMainLooper());

	/** Coins earned and coins already answered, by app, user and currency. */
	private static final Map<String, double[]> coins = new HashMap<String, double[]>();
	private static int transactions = 0;
	private static boolean showCoinsNotification = false;

	public static Intent getIntentForOfferWallActivity(String credentialsToken, Context context, Boolean shouldStayOpen,
			String placementId, Map<String, String> customParameters, String currencyId) {
		return SPAdWindowActivity.intent(context, SPAdWindowActivity.OFFER_WALL, SponsorPay.getCredentials(credentialsToken),
				placementId, currencyId, null, customParameters);
	}

	public static void getIntentForInterstitialActivity(String credentialsToken, Activity activity,
			final SPInterstitialRequestListener listener, String placementId) {
		final Intent intent = SPAdWindowActivity.intent(activity, SPAdWindowActivity.INTERSTITIAL,
				SponsorPay.getCredentials(credentialsToken), placementId, null, null, null);
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onSPInterstitialAdAvailable(intent);
			}
		});
	}

	public static void getIntentForMBEActivity(String credentialsToken, Activity activity, final SPBrandEngageRequestListener listener,
			String currencyName, Map<String, String> customParameters, SPCurrencyServerListener currencyListener,
			String currencyId, String placementId) {
		final Intent intent = SPAdWindowActivity.intent(activity, SPAdWindowActivity.REWARDED_VIDEO,
				SponsorPay.getCredentials(credentialsToken), placementId, currencyId, currencyName, customParameters);
		SPBrandEngageClient.INSTANCE.offerReceived(intent, credentialsToken, currencyListener);
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onSPBrandEngageOffersAvailable(intent);
			}
		});
	}

	/** The transaction id may be null: the server keeps the latest one that was answered. */
	public static void requestNewCoins(String credentialsToken, Context context, final SPCurrencyServerListener listener,
			String transactionId, String placementId, Map<String, String> customParameters, final String currencyId) {
		SPCredentials credentials = SponsorPay.getCredentials(credentialsToken);
		double delta;
		String latestTransactionId = null;
		synchronized (coins) {
			double[] account = account(credentials, currencyId);
			delta = account[0] - account[1];
			account[1] = account[0];
			if (delta > 0) {
				latestTransactionId = "T" + (++transactions);
			}
		}
		if (delta > 0 && showCoinsNotification) {
			System.out.println("[ad SDK] notification: you earned " + delta + " coins");
		}
		final SPCurrencyServerSuccessfulResponse response = new SPCurrencyServerSuccessfulResponse(delta, latestTransactionId, currencyId, "coins");
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onSPCurrencyDeltaReceived(response);
			}
		});
	}

	public static void displayNotificationForSuccessfullCoinRequest(boolean show) {
		showCoinsNotification = show;
	}

	/** A completed window credits the user's coins. */
	static void earn(SPCredentials credentials, String currencyId, double amount) {
		synchronized (coins) {
			account(credentials, currencyId)[0] += amount;
		}
	}

	private static double[] account(SPCredentials credentials, String currencyId) {
		String key = credentials.getCredentialsToken() + '/' + currencyId;
		if (!coins.containsKey(key)) {
			coins.put(key, new double[2]);
		}
		return coins.get(key);
	}
}
