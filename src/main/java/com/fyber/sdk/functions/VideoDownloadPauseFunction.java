/*
 * Passes a boolean pause flag from the AIR side, together with the context's activity, to
 * FYBCacheWrapper.setPrecachingState, and always returns null.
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
import com.fyber.sdk.wrapper.FYBCacheWrapper;

/**
 * Implementation of the interface called from AS.
 *
 */
public class VideoDownloadPauseFunction implements FREFunction {
    private static final String TAG = "FYB.VideoDownloadPauseFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "VideoDownloadPauseFunction", TAG);
        }

        try {

            // A null argument sends false. The flag is passed through unchanged, so what true
            // means is decided by setPrecachingState.
            boolean shouldPause = (args[0] != null) ? args[0].getAsBool() : false;

            FYBCacheWrapper.INSTANCE.setPrecachingState(shouldPause, context.getActivity());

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
