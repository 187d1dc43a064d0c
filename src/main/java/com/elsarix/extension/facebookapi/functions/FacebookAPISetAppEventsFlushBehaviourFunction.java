/*
 * Sets the SDK-wide app-event flush behaviour from a string argument. The setting is static on
 * AppEventsLogger, so it affects all loggers, not just one context. It returns true once set, or
 * null if the argument cannot be read as a string.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.facebook.appevents.AppEventsLogger;

public class FacebookAPISetAppEventsFlushBehaviourFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPISetAppEventsFlushBehaviourFunction.class.getSimpleName();

	@SuppressWarnings("deprecation")
	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		
		try
        {			
			String behaviour = args[0].getAsString();
			// Only "manual", in any letter case, selects EXPLICIT_ONLY. For example "Manual" gives
			// EXPLICIT_ONLY, while "auto" or "none" both give AUTO.
			boolean explicitOnly = behaviour.equalsIgnoreCase("manual");
			
			if (explicitOnly)
				AppEventsLogger.setFlushBehavior( AppEventsLogger.FlushBehavior.EXPLICIT_ONLY );
			else
				AppEventsLogger.setFlushBehavior( AppEventsLogger.FlushBehavior.AUTO );
				 
			result = FREObject.newObject(true);
		}
        catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
    }
}
