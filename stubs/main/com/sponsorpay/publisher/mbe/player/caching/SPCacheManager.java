// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.publisher.mbe.player.caching;

import android.content.Context;

/** Video pre-caching: downloads can be paused and resumed. */
public class SPCacheManager {

	public static void pauseDownloads(Context context) {
		System.out.println("[ad SDK] video downloads paused");
	}

	public static void resumeDownloads(Context context) {
		System.out.println("[ad SDK] video downloads resumed");
	}
}
