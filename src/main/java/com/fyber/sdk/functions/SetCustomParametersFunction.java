/*
 * Passes one string of custom parameters from the AIR side to FYBUserWrapper.addCustomParameters
 * and always returns null, so read errors never reach the caller.
 */
package com.fyber.sdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBUserWrapper;

/**
 * Implementation of the interface called from AS.
 *
 */
public class SetCustomParametersFunction implements FREFunction {
    private static final String TAG = "FYB.SetCustomParametersFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "SetCustomParametersFunction", TAG);
        }

        try {
            // A null first argument is sent as an empty string. An empty array is not guarded, and
            // the index error it raises is not one of the caught exceptions.
            String customParams = (args[0] != null) ? args[0].getAsString() : "";

            FYBUserWrapper.INSTANCE.addCustomParameters(customParams);

        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            e.printStackTrace();
        }

        return null;
    }
}
