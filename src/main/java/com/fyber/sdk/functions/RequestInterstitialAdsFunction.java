package com.fyber.sdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBAirInterstitialWrapper;

/**
 * Implementation of the interface called from AS.
 *
 */
public class RequestInterstitialAdsFunction implements FREFunction {
    private static final String TAG = "FYB.RequestIn";

    /**
     * Expects at least two arguments: credentials token and placement id. A null one is sent as
     * an empty string. Always returns null.
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "RequestInterstitialAdsFunction", TAG);
        }

        try {
            String credToken = (args[0] != null)? args[0].getAsString() : "";
            String placementId = (args[1] != null)? args[1].getAsString() : "";

            // The activity comes from the FRE context, not from the arguments.
            FYBAirInterstitialWrapper.INSTANCE.requestAds(credToken, placementId, context.getActivity());

        } catch (FRETypeMismatchException e) {
            // If a conversion fails, no request is made and only the stack trace is printed.
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return null;
    }
}
