/*
 * Opens the offer wall through the shared FYBAirOfferWallWrapper, passing three string arguments
 * and the calling context's activity, and returns null to AS3.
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
import com.fyber.sdk.wrapper.FYBAirOfferWallWrapper;
import com.sponsorpay.utils.SponsorPayLogger;

public class LaunchOfferWallFunction implements FREFunction {
	private static final String TAG = "FYB.LaunchOfferWallFunction"; 
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        
        if(FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "LaunchOfferWallFunction", TAG);
        }
		
		try {
			
			String credToken = "";
			String placementId = "";
			String currencyId = "";
			
			// Fewer than three arguments throw ArrayIndexOutOfBoundsException, which the
			// RuntimeException handler below catches, so the wall is not launched. Null entries
			// become empty strings.
			if (args[0] != null)
				credToken = args[0].getAsString();
			
			if (args[1] != null)
				placementId = args[1].getAsString();

			if (args[2] != null)
				currencyId = args[2].getAsString();
			
			// The offer wall is launched against the context's activity.
			FYBAirOfferWallWrapper.INSTANCE.launchOfferWall( credToken, placementId, currencyId, context.getActivity());
			
		} catch (RuntimeException e) {
            // Runtime failures from the SDK or from argument access are logged through the
            // SponsorPay logger with the exception attached.
            SponsorPayLogger.e(TAG, "SponsorPay SDK Exception: ", e);
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
