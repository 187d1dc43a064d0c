// Stand-in for the ad SDK that com.sponsorpay names (the maker's own, an ad service): written
// from the plugin's calls only, with the members it calls and what its windows need.
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.sponsorpay.SPCredentials;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.utils.SponsorPayParametersProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's window (offer wall, interstitial or rewarded video). It shows and prints what was asked
 * for, then closes as completed after SHOW_MILLIS, or as aborted when the user goes back first. A
 * completed offer wall or rewarded video earns REWARD coins.
 */
public class SPAdWindowActivity extends Activity {

	public static final String OFFER_WALL = "offer wall";
	public static final String INTERSTITIAL = "interstitial";
	public static final String REWARDED_VIDEO = "rewarded video";

	static final long SHOW_MILLIS = 1000;
	static final double REWARD = 10;

	private String kind;
	private String placementId;
	private String currencyId;

	static Intent intent(Context context, String kind, SPCredentials credentials, String placementId, String currencyId,
			String currencyName, Map<String, String> customParameters) {
		HashMap<String, String> parameters = new HashMap<String, String>(SponsorPayParametersProvider.getParameters());
		if (customParameters != null) {
			parameters.putAll(customParameters);
		}
		return new Intent(context, SPAdWindowActivity.class)
				.putExtra("kind", kind)
				.putExtra("credentials", credentials.getCredentialsToken())
				.putExtra("placement", placementId)
				.putExtra("currency", currencyId)
				.putExtra("currencyName", currencyName)
				.putExtra("parameters", parameters);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		kind = intent.getStringExtra("kind");
		placementId = intent.getStringExtra("placement");
		currencyId = intent.getStringExtra("currency");
		SPCredentials credentials = SponsorPay.getCredentials(intent.getStringExtra("credentials"));
		String shown = kind + " window: app=" + credentials.getAppId() + " user=" + credentials.getUserId()
				+ " placement=" + placementId + " currency=" + currencyId + " currencyName=" + intent.getStringExtra("currencyName")
				+ " parameters=" + intent.getSerializableExtra("parameters");
		TextView text = new TextView(this);
		text.setText(shown);
		setContentView(text);
		System.out.println("[ad SDK] " + shown);

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				close(true);
			}
		}, SHOW_MILLIS);
	}

	@Override
	public void onBackPressed() {
		close(false);
	}

	private void close(boolean completed) {
		if (isFinishing()) {
			return;
		}
		System.out.println("[ad SDK] " + kind + " window closed: " + (completed ? "completed" : "aborted"));
		if (completed && !INTERSTITIAL.equals(kind)) {
			SponsorPayPublisher.earn(SponsorPay.getCredentials(getIntent().getStringExtra("credentials")), currencyId, REWARD);
		}
		setResult(completed ? RESULT_OK : RESULT_CANCELED);
		finish();
		if (REWARDED_VIDEO.equals(kind)) {
			SPBrandEngageClient.INSTANCE.engagementFinished(this, completed, placementId, currencyId);
		}
	}
}
