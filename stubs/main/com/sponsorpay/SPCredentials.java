// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay;

import java.util.UUID;

/** An app and user that start registered, under a token of its own. */
public class SPCredentials {

	private final String appId;
	private final String userId;
	private final String credentialsToken;

	SPCredentials(String appId, String userId) {
		this.appId = appId;
		this.userId = userId;
		this.credentialsToken = UUID.nameUUIDFromBytes((appId + '\n' + userId).getBytes()).toString();
	}

	public String getAppId() {
		return appId;
	}

	public String getUserId() {
		return userId;
	}

	public String getCredentialsToken() {
		return credentialsToken;
	}
}
