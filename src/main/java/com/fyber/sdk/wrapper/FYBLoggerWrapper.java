package com.fyber.sdk.wrapper;

import com.sponsorpay.utils.SponsorPayLogger;

/**
 * This class packages SponsorPayLoggers's static methods so they can be used from AS
 *
 */
public class FYBLoggerWrapper {
	
	
	public static final FYBLoggerWrapper INSTANCE = new FYBLoggerWrapper();
	
	
	/**
	 * Switches SponsorPay SDK logging on or off globally.
	 */
	public void enableLogging(boolean enabled) {
		SponsorPayLogger.enableLogging(enabled);
	}

}
