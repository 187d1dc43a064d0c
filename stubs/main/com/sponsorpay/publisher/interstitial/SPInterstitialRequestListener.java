// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.publisher.interstitial;

import android.content.Intent;

public interface SPInterstitialRequestListener {

	void onSPInterstitialAdAvailable(Intent interstitialActivity);

	void onSPInterstitialAdNotAvailable();

	void onSPInterstitialAdError(String error);
}
