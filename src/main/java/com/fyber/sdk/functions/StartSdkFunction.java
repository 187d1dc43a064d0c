/*
 * Starts the SDK from up to three optional string arguments and stores the credentials token
 * returned by FYBAirWrapper.start in a public static field. It then sends an init event to the AIR
 * listener and returns the token as an FRE string. Every failure path returns null instead.
 */
package com.fyber.sdk.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBAirAsynchronousBridge;
import com.fyber.sdk.wrapper.FYBAirWrapper;
import com.sponsorpay.utils.SponsorPayLogger;

/**
 * Implementation of the interface called from AS.
 *
 */
public class StartSdkFunction implements FREFunction {
    private static final String TAG = "FYB.StartSdk";
    /**
     * Readable by any code as StartSdkFunction.Credentials. It is overwritten on each call, and is
     * set to null when start returns null.
     */
    public static String Credentials = "";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "StartSdkFunction", TAG);
        }

        try {
            String appId = "";
            String token = "";
            String userId = "";

            if ((args.length > 0) && (args[0] != null)) {
                appId = args[0].getAsString();
            }

            if ((args.length > 1) && (args[1] != null)) {
                token = args[1].getAsString();
            }

            if ((args.length > 2) && (args[2] != null)) {
                userId = args[2].getAsString();
            }

            // The arguments arrive in the order appId, token, userId, but start takes them as
            // appId, userId, token.
            Credentials = FYBAirWrapper.INSTANCE.start(appId, userId, token, context.getActivity());

            if (FYBPluginConfiguration.EnableVerboseLogging) {
                Log.e(TAG, "credentialsToken: " + Credentials);
            }

            // The init event is sent before the null check, so it goes out even when no token was
            // received.
            FYBAirAsynchronousBridge.sendMessageToAirListenerObject("", "SponsorPayEvent_Init", "init appId:" + appId + " token: " + token + " userId: " + userId);

            if (Credentials == null) {
                throw new Exception("No valid credential token received");
            }

            return FREObject.newObject(Credentials);

        } catch (RuntimeException e) {
            SponsorPayLogger.d(TAG, "StartSdkFunction failed: " + e.getLocalizedMessage());
            Log.e(TAG, "StartSdkFunction failed: " + e.getLocalizedMessage());
        } catch (Exception e) {
            if (FYBPluginConfiguration.EnableVerboseLogging) {
                Log.e(TAG, "StartSdkFunction failed: " + e.getMessage());
            }
        }

        return null;
    }
}
