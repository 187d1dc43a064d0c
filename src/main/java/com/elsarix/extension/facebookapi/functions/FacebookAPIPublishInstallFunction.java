/*
 * Accepts one argument and returns true. It converts the argument and calls nothing else.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.util.FREUtils;

public class FacebookAPIPublishInstallFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIPublishInstallFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		
		try
        {
			// The converted string is discarded. The call returns null only when this conversion
			// throws.
			FREUtils.FREObjectToString(args[0]);
			
			result = FREObject.newObject(true);
		}
        catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
    }
}
