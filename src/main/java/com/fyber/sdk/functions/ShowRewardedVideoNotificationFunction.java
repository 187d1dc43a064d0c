/*
 * Sets whether the rewarded-video wrapper shows its rewards notification, using a boolean first
 * argument sent by the AIR side, and always returns null.
 */
package com.fyber.sdk.functions;

import android.util.Log;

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
public class ShowRewardedVideoNotificationFunction implements FREFunction {
    private static final String TAG = "FYB.ShowRVNotification";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "ShowRewardedVideoNotificationFunction", TAG);
        }

        try {
            // A null argument means the notification is shown. This is the opposite of the false
            // default used for the VCS notification flag.
            boolean shouldShowRewardsNotification = (args[0] != null) ? args[0].getAsBool() : true;

            FYBAirRewardedVideoWrapper.INSTANCE.showRewardsNotification(shouldShowRewardsNotification);

        } catch (FRETypeMismatchException e) {
            // Each FRE failure is written to the Android log with its stack trace and also
            // printed. In that case the wrapper is not called at all.
            Log.e(TAG, "showRewardsNotification failed: ", e);
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            Log.e(TAG, "showRewardsNotification failed: ", e);
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            Log.e(TAG, "showRewardsNotification failed: ", e);
            e.printStackTrace();
        }

        return null;
    }
}
