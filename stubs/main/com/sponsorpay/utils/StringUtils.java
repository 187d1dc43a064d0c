// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.utils;

public class StringUtils {

	public static boolean notNullNorEmpty(String string) {
		return string != null && !string.isEmpty();
	}
}
