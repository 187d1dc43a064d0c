/*
 * Handles a reset call from the AIR side by logging its arguments when verbose logging is on. It
 * changes no state, calls no wrapper and always returns null.
 */
package com.fyber.sdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;

/**
 * Implementation of the interface called from AS.
 *
 */
public class ResetFunction implements FREFunction {
    private static final String TAG = "FYB.ResetFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "ResetFunction", TAG);
        }

        return null;
    }
}
