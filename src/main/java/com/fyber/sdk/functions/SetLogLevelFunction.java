/*
 * Turns the SDK logger on or off from an integer level sent by the AIR side. It compares the level
 * to a fixed threshold and passes the result to FYBLoggerWrapper.
 */
package com.fyber.sdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBLoggerWrapper;
import com.sponsorpay.utils.SponsorPayLogger;

/**
 * Implementation of the interface called from AS.
 *
 */
public class SetLogLevelFunction implements FREFunction {
    private static final String TAG = "FYB.SetLogLevelFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "SetLogLevelFunction", TAG);
        }

        try {
            // A null argument leaves logging untouched. A missing or non-integer argument lands in
            // the catch below, which logs an error and returns null.
            if (args[0] != null) {
                Integer logLevel = args[0].getAsInt();
                // levels below 60 turn logging on
                Boolean shouldEnableLogging = (logLevel < 60) ? true : false;

                // For example, a level of 30 passes true and a level of 60 passes false.
                FYBLoggerWrapper.INSTANCE.enableLogging(shouldEnableLogging);
            }
        } catch (Exception e) {
            SponsorPayLogger.e(TAG, "Cannot determine if logging should be enabled or not. The parameter is missing or have a wrong type (bool is expected)");
            return null;
        }

        return null;
    }
}
