// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay;

import android.app.Activity;

import com.sponsorpay.utils.SponsorPayLogger;
import com.sponsorpay.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/** Starts the SDK for an app and user and keeps their credentials by token. */
public class SponsorPay {

	private static final String TAG = "SponsorPay";

	private static final Map<String, SPCredentials> credentials = new HashMap<String, SPCredentials>();
	private static SPCredentials current;

	/** Returns the credentials token for the app and user; an empty app id is refused. */
	public static synchronized String start(String appId, String userId, String securityToken, Activity activity) {
		if (!StringUtils.notNullNorEmpty(appId)) {
			throw new IllegalArgumentException("An app id is required to start");
		}
		current = new SPCredentials(appId, userId);
		credentials.put(current.getCredentialsToken(), current);
		SponsorPayLogger.d(TAG, "Started for app " + appId + ", user " + userId);
		return current.getCredentialsToken();
	}

	public static synchronized SPCredentials getCredentials(String credentialsToken) {
		SPCredentials found = credentials.get(credentialsToken);
		if (found == null) {
			throw new IllegalArgumentException("No credentials were issued for the token " + credentialsToken);
		}
		return found;
	}

	public static synchronized SPCredentials getCurrentCredentials() {
		if (current == null) {
			throw new IllegalStateException("The SDK has not been started");
		}
		return current;
	}
}
