// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.mediation;

/** Keeps the mediation adapters' info and configuration that the plugin hands over. */
public class SPMediationConfigurationFiles {

	private static String adaptersInfo;
	private static String adaptersConfig;

	public static void setAdaptersInfo(String info) {
		adaptersInfo = info;
	}

	public static void setAdaptersConfig(String config) {
		adaptersConfig = config;
	}
}
