// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.utils;

import java.util.Map;

/** Gives parameters that every request of the SDK carries. */
public interface SPParametersProvider {

	Map<String, String> getParameters();
}
