package com.fyber.sdk.wrapper;

import android.app.Activity;

import com.sponsorpay.publisher.mbe.player.caching.SPCacheManager;

/**
 * This class packages SponsorPay {@link SPCacheManager}'s static methods so they can be used from AS
 *
 */
public class FYBCacheWrapper {
	
	
	public static final FYBCacheWrapper INSTANCE = new FYBCacheWrapper();
	
	
	/**
	 * true pauses downloads and false resumes them, both through the given activity.
	 */
	public void setPrecachingState(boolean suspend, Activity activity) {
		if (suspend) {
			SPCacheManager.pauseDownloads(activity);
		} else {
			SPCacheManager.resumeDownloads(activity);
		}
	}

}
