package com.fyber.sdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBAirRewardedActionWrapper;

/**
 * Implementation of the interface called from AS.
 *
 */
public class ReportActionCompletionFunction implements FREFunction {
    private static final String TAG = "FYB.ReportActionCompletionFunction";

    /**
     * Reads a credentials token and an action id from the first two arguments, so callers must
     * pass at least two. Always returns null.
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        if (FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "ReportActionCompletionFunction", TAG);
        }

        try {

            // A null argument is reported as an empty string rather than skipping the report.
            String credToken = (args[0] != null)? args[0].getAsString() : "";
            String actionId = (args[1] != null)? args[1].getAsString() : "";

            FYBAirRewardedActionWrapper.INSTANCE.reportActionCompletion(credToken, actionId);

        } catch (FRETypeMismatchException e) {
            // On any FRE conversion failure nothing is reported and only the stack trace is
            // printed.
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return null;
    }
}
