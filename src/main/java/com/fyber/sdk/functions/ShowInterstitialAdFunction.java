/*
 * Asks the shared FYBAirInterstitialWrapper to show an interstitial on the activity taken from the
 * FRE context. It reads no arguments and always returns null, so the AIR caller gets no result
 * from the show itself.
 */
package com.fyber.sdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBAirInterstitialWrapper;

/**
 * Implementation of the interface called from AS.
 *
 */
public class ShowInterstitialAdFunction implements FREFunction {
    private static final String TAG = "FYB.ShowInterstitialAdFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "ShowInterstitialAdFunction", TAG);
        }

        FYBAirInterstitialWrapper.INSTANCE.showAd(context.getActivity());

        return null;

    }
}
