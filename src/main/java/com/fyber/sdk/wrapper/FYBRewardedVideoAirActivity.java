/*
 * Runs a rewarded video engagement inside its own activity, so that the result comes back through
 * onActivityResult and can be passed on to the AIR listener named in the launching intent.
 */
package com.fyber.sdk.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sponsorpay.publisher.mbe.SPBrandEngageClient;

/**
 * Starts the engagement that SPBrandEngageClient holds and reports its end to AIR on
 * SP_EVENT_BRAND_ENGAGE, then finishes.
 */
public class FYBRewardedVideoAirActivity extends Activity {

	private String listenerObjectName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before the engagement starts, because onActivityResult needs the name to address
		// the callback.
		listenerObjectName = getIntent().getStringExtra("listener.name.extra");
		SPBrandEngageClient.INSTANCE.startEngagement(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// No request code is checked here. closeReason turns RESULT_OK into CLOSE_FINISHED and
		// every other result code into CLOSE_ABORTED.
		FYBAirAsynchronousBridge.sendMessageToAirListenerObject(listenerObjectName,
				FYBAirRewardedVideoWrapper.RV_STATUS_AIR_CALLBACK_METHOD_NAME,
				FYBAirAsynchronousBridge.createJson(1, "result", FYBWrapperActivity.closeReason(resultCode)).toString());
		// Finishes right after reporting, so each launch of this activity reports once.
		finish();
	}
}
