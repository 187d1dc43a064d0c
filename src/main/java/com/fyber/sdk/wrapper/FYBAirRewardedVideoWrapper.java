/*
 * Drives rewarded video for AIR in steps. requestOffers asks the SDK on the main thread, the
 * listener callbacks store the returned intent and report availability as SP_EVENT_BRAND_ENGAGE
 * JSON, and startRewardedVideo then opens FYBRewardedVideoAirActivity. A notification flag set by
 * showRewardsNotification is applied to the shared brand engage client at the next request. When
 * queryVCS is true, the currency helper's listener is passed, so coin results arrive as VCS
 * events.
 */
package com.fyber.sdk.wrapper;

import android.app.Activity;
import android.content.Intent;

import com.fyber.sdk.helper.FYBAirCurrencyHelper;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.sponsorpay.utils.SponsorPayLogger;

public class FYBAirRewardedVideoWrapper extends FYBAirAsynchronousBridge implements SPBrandEngageRequestListener {

    public static final String TAG = "FYB.RewardedVideoWrapper";
    public static final String RV_STATUS_AIR_CALLBACK_METHOD_NAME = "SP_EVENT_BRAND_ENGAGE";
    public static final FYBAirRewardedVideoWrapper INSTANCE = new FYBAirRewardedVideoWrapper("");

    /**
     * Held from a successful offer response until a start succeeds; null means no video can be
     * started.
     */
    private Intent rewardedVideoIntent;
    /**
     * Starts true; requestOffers copies it to the client on every request.
     */
    private boolean showNotification;

    public FYBAirRewardedVideoWrapper(String listener) {
        this.rewardedVideoIntent = null;
        this.showNotification = true;
        this.setListenerObjectName(listener);
    }

    @Override
    public void onSPBrandEngageOffersAvailable(Intent rewardedVideoIntent) {
        this.rewardedVideoIntent = rewardedVideoIntent;
        sendMessageToAirListenerObject(
                RV_STATUS_AIR_CALLBACK_METHOD_NAME,
                createJson(1, "offersAvailable", 1)
        );
    }

    @Override
    public void onSPBrandEngageOffersNotAvailable() {
        // The stored intent is not cleared here, so one from an earlier response can still be
        // started.
        sendMessageToAirListenerObject(
                RV_STATUS_AIR_CALLBACK_METHOD_NAME,
                createJson(1, "offersAvailable", 0)
        );
    }

    @Override
    public void onSPBrandEngageError(String error) {
        // Errors produce a native exception event plus a status message carrying the error text.
        sendNativeException(error);
        sendMessageToAirListenerObject(RV_STATUS_AIR_CALLBACK_METHOD_NAME,
                createJson(1, "error", error)
        );
    }

    public void requestOffers(final String credToken, final String currencyName, final boolean queryVCS, final String currencyId, final String placementId, final Activity activity) {
        this.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                try {

                    // We set the showNotification flag for this MBE request in case the 'showRewardsNotification' method
                    // has been called between the previous MBE request and the current one
                    SPBrandEngageClient.INSTANCE.setShowRewardsNotification(showNotification);

                    // With queryVCS false, the SDK receives null instead of the currency helper's
                    // listener.
                    SPCurrencyServerListener listener = queryVCS ? getListener() : null;

                    SponsorPayPublisher.getIntentForMBEActivity(getCredentials(credToken), activity, FYBAirRewardedVideoWrapper.this, currencyName, null, listener, currencyId, placementId);

                } catch (Exception e) {
                    sendNativeException(e);
                    SponsorPayLogger.e(TAG,"SponsorPay SDK Exception: ", e);
                }
            }
        });
    }

    /**
     * Posts to the same main-thread handler as requestOffers, so calls run in the order made: a
     * call made before requestOffers takes effect for that request.
     */
    public void showRewardsNotification(final boolean showNotification) {
        this.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The flag is only changed while offers can be requested; otherwise the previous value is kept
                    if (SPBrandEngageClient.INSTANCE.canRequestOffers()) {
                        FYBAirRewardedVideoWrapper.this.showNotification = showNotification;
                    }
                } catch (Exception e) {
                    sendNativeException(e);
                    SponsorPayLogger.e(TAG,"SponsorPay SDK Exception: ", e);
                }
            }
        });
    }

    private SPCurrencyServerListener getListener() {
        // Also sets the shared helper's name, so VCS events are logged under this wrapper's
        // listener name.
        FYBAirCurrencyHelper.setListenerName(this.getListenerObjectName());
        return FYBAirCurrencyHelper.getListener();
    }

    public void startRewardedVideo(Activity activity) {

        // When an intent is held but canStartEngagement returns false, neither branch runs and
        // nothing is sent to AIR.
        if (rewardedVideoIntent != null && SPBrandEngageClient.INSTANCE.canStartEngagement()) {

            SponsorPayLogger.d(TAG,"Starting Rewarded Video...");

            try {
                Intent rewardedVideoAirActivityIntent = new Intent(activity, FYBRewardedVideoAirActivity.class);
                rewardedVideoAirActivityIntent.putExtra("listener.name.extra", this.listenerObjectName);

                activity.startActivity(rewardedVideoAirActivityIntent);
                // Cleared only after a successful launch, so a failed start leaves the intent for
                // another try.
                rewardedVideoIntent = null;

            } catch (Exception e) {
                sendNativeException(e);

                SponsorPayLogger.e(TAG,"SponsorPay SDK Exception: ", e);
                return;
            }

            // Reached only when startActivity did not throw.
            sendMessageToAirListenerObject(RV_STATUS_AIR_CALLBACK_METHOD_NAME, createJson(1, "result", "STARTED").toString());

        } else if (rewardedVideoIntent == null) {
            // No activity starts; AIR only gets this exception message.
            this.sendNativeException("SPBrandEngageClient cannot start the engagement. An error occurred when obtaining the video list.");
        }
    }
}
