// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.advertiser;

import com.sponsorpay.SPCredentials;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.utils.SponsorPayParametersProvider;

public class SponsorPayAdvertiser {

	/** Reports that the user of the credentials completed the action; the report is printed. */
	public static void reportActionCompletion(String credentialsToken, String actionId) {
		SPCredentials credentials = SponsorPay.getCredentials(credentialsToken);
		System.out.println("[ad SDK] action completion reported: app=" + credentials.getAppId() + " user=" + credentials.getUserId()
				+ " action=" + actionId + " parameters=" + SponsorPayParametersProvider.getParameters());
	}
}
