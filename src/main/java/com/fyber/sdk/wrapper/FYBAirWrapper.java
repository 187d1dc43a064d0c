/*
 * Starts the SDK for AIR with an app id, user id, security token and activity, and returns what
 * SponsorPay.start returns.
 */
package com.fyber.sdk.wrapper;

import android.app.Activity;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.utils.SponsorPayLogger;

/**
 * This class packages SponsorPaySDK's static methods usage.
 */
public class FYBAirWrapper  extends FYBAirAsynchronousBridge {

    private static final String TAG = "FYB.Wrapper";

    public static final FYBAirWrapper INSTANCE = new FYBAirWrapper("");

    public FYBAirWrapper(String listener) {
        this.setListenerObjectName(listener);
    }

    /**
     * @see SponsorPay#start(String, String, String, Activity)
     */
    public String start(String appId, String userId, String securityToken, Activity activity) {

        // Stays null when start throws; the exception is only logged, so AIR sees a null result
        // instead of an error event.
        String result = null;

        try {

            result = SponsorPay.start(appId, userId, securityToken, activity);

        } catch (Exception e) {

            SponsorPayLogger.e(TAG,e.getLocalizedMessage(), e);
        }

        return result;

    }
}
