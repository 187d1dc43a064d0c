package com.fyber.sdk.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the SDK intent of "intent.extra" for result with the request code of
 * "activity.code.extra" (3214 offer wall, 5435 interstitial). An interstitial's end is reported to
 * AIR on SP_EVENT_INTERSTITIAL; then the activity finishes.
 */
public class FYBWrapperActivity extends Activity {

	public static final int OFFER_WALL_REQUEST_CODE = 3214;
	public static final int INTERSTITIAL_REQUEST_CODE = 5435;

	private String listenerObjectName;

	/** How a window of the SDK closed, as AIR is told. */
	static String closeReason(int resultCode) {
		return resultCode == RESULT_OK ? "CLOSE_FINISHED" : "CLOSE_ABORTED";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		listenerObjectName = intent.getStringExtra("listener.name.extra");
		startActivityForResult((Intent) intent.getParcelableExtra("intent.extra"), intent.getIntExtra("activity.code.extra", OFFER_WALL_REQUEST_CODE));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == INTERSTITIAL_REQUEST_CODE) {
			FYBAirAsynchronousBridge.sendMessageToAirListenerObject(listenerObjectName,
					FYBAirInterstitialWrapper.INTERSTITIAL_STATUS_AIR_CALLBACK_METHOD_NAME,
					FYBAirAsynchronousBridge.createJson(1, "result", closeReason(resultCode)).toString());
		}
		finish();
	}
}
