/*
 * Registers itself as a parameters provider so SDK requests carry framework=air and the given
 * plugin version. It also hands the adapter info and config strings to the mediation
 * configuration.
 */
package com.fyber.sdk.wrapper;

import com.sponsorpay.mediation.SPMediationConfigurationFiles;
import com.sponsorpay.utils.SPParametersProvider;
import com.sponsorpay.utils.SponsorPayParametersProvider;

import java.util.HashMap;
import java.util.Map;

public class FYBAirPlugin implements SPParametersProvider {
	
	private HashMap<String, String> pluginParameters = new HashMap<String, String>();

	public FYBAirPlugin (String pluginVersion, String adaptersInfo, String adaptersConfig) {
		
		pluginParameters.put("framework", "air");
		SponsorPayParametersProvider.addParametersProvider(this);
		SPMediationConfigurationFiles.setAdaptersInfo(adaptersInfo);
		SPMediationConfigurationFiles.setAdaptersConfig(adaptersConfig);
		
		// Added after registration; both entries sit in the same map that getParameters returns.
		pluginParameters.put("plugin_version", pluginVersion);
		
	}

	@Override
	public Map<String, String> getParameters() {
		return pluginParameters;
	}
	
	
	
	

}
