// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.publisher.mbe;

import android.app.Activity;
import android.content.Intent;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;

/**
 * Holds the rewarded video offer of the last request and runs its engagement: the video window is
 * started for result, and when it completes the coins are requested for the request's currency
 * listener.
 */
public class SPBrandEngageClient {

	public static final SPBrandEngageClient INSTANCE = new SPBrandEngageClient();

	public static final int ENGAGEMENT_REQUEST_CODE = 8796;

	private Intent offer;
	private String credentialsToken;
	private SPCurrencyServerListener currencyListener;
	private boolean engaging = false;
	private boolean showRewardsNotification = true;

	public void setShowRewardsNotification(boolean show) {
		showRewardsNotification = show;
	}

	public boolean canRequestOffers() {
		return !engaging;
	}

	public boolean canStartEngagement() {
		return offer != null && !engaging;
	}

	public void startEngagement(Activity activity) {
		if (!canStartEngagement()) {
			throw new IllegalStateException("No rewarded video offer to start");
		}
		engaging = true;
		activity.startActivityForResult(offer, ENGAGEMENT_REQUEST_CODE);
		offer = null;
	}

	/** A request's offer; it replaces an earlier one that was not started. */
	public void offerReceived(Intent offer, String credentialsToken, SPCurrencyServerListener currencyListener) {
		this.offer = offer;
		this.credentialsToken = credentialsToken;
		this.currencyListener = currencyListener;
	}

	/** Called by the video window when it closes. */
	public void engagementFinished(Activity window, boolean completed, String placementId, String currencyId) {
		engaging = false;
		if (completed && showRewardsNotification) {
			System.out.println("[ad SDK] notification: thanks for watching, your reward is on its way");
		}
		if (completed && currencyListener != null) {
			SponsorPayPublisher.requestNewCoins(credentialsToken, window, currencyListener, null, placementId, null, currencyId);
		}
	}
}
