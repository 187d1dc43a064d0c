// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The registered parameters providers; a provider added twice counts once. */
public class SponsorPayParametersProvider {

	private static final Set<SPParametersProvider> providers = new CopyOnWriteArraySet<SPParametersProvider>();

	public static void addParametersProvider(SPParametersProvider provider) {
		providers.add(provider);
	}

	/** All providers' parameters, as a request carries them. */
	public static Map<String, String> getParameters() {
		Map<String, String> parameters = new HashMap<String, String>();
		for (SPParametersProvider provider : providers) {
			parameters.putAll(provider.getParameters());
		}
		return parameters;
	}
}
