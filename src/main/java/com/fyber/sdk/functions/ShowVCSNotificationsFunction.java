/*
 * Passes a boolean from the AIR side to FYBAirCurrencyWrapper.showVCSNotification and always
 * returns null. Any FRE read failure prints its stack trace instead of being reported to the
 * caller.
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
public class ShowVCSNotificationsFunction implements FREFunction {
    private static final String TAG = "FYB.ShowVCSNotificationsFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "ShowVCSNotificationsFunction", TAG);
        }

        try {
            // A null argument sends false. Callers must still pass at least one argument, because
            // the array is indexed directly and an index error is not among the caught exceptions.
            boolean shouldShowVCSNotification = (args[0] != null)? args[0].getAsBool() : false;

            FYBAirCurrencyWrapper.INSTANCE.showVCSNotification(shouldShowVCSNotification);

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
