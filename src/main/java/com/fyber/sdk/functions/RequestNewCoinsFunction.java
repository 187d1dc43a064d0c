/*
 * Forwards a coin request from the AIR side to the shared FYBAirCurrencyWrapper, passing three
 * string arguments plus the context's activity. It always returns null, whether or not the
 * arguments could be read.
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
import com.fyber.sdk.wrapper.FYBAirCurrencyWrapper;

/**
 * Implementation of the interface called from AS.
 *
 */
public class RequestNewCoinsFunction implements FREFunction {
    private static final String TAG = "FYB.RequestNewCoinsFunction";

    /**
     * Expects three arguments: credentials token, currency id and placement id. A null argument is
     * sent as an empty string. Always returns null.
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "RequestNewCoinsFunction", TAG);
        }

        try {

            // Callers must pass at least three arguments. The array is indexed without a length
            // check, and only the three FRE exceptions below are caught.
            String credToken = (args[0] != null) ? args[0].getAsString() : "";
            String currencyId = (args[1] != null) ? args[1].getAsString() : "";
            String placementId = (args[2] != null) ? args[2].getAsString() : "";

            // The activity is taken from the FRE context on each call, so none is stored here.
            FYBAirCurrencyWrapper.INSTANCE.requestNewCoins(credToken, currencyId, placementId, context.getActivity());

        } catch (FRETypeMismatchException e) {
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return null;
    }
}
