package com.fyber.sdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBAirRewardedVideoWrapper;

/**
 * Implementation of the interface called from AS.
 *
 */
public class RequestRewardedVideoAdsFunction implements FREFunction {
    private static final String TAG = "FYB.RequestBr";

    /**
     * Expects five arguments in this order: credentials token, currency name, VCS query flag,
     * currency id and placement id. Always returns null.
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "RequestRewardedVideoAdsFunction", TAG);
        }

        try {
            String credToken = (args[0] != null) ? args[0].getAsString() : "";
            String currencyName = (args[1] != null) ? args[1].getAsString() : "";
            // A null flag means no VCS query. Null strings are sent as empty strings.
            boolean queryVCS = (args[2] != null) ? args[2].getAsBool() : false;
            String currencyId = (args[3] != null) ? args[3].getAsString() : "";
            String placementId = (args[4] != null) ? args[4].getAsString() : "";

            FYBAirRewardedVideoWrapper.INSTANCE.requestOffers(credToken, currencyName, queryVCS, currencyId, placementId, context.getActivity());

        } catch (FRETypeMismatchException e) {
            // Any conversion failure skips the request entirely, and the printed stack trace is
            // the only record of it.
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return null;

    }

}
