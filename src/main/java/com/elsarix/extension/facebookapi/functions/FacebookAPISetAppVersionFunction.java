/*
 * Passes a version string from ActionScript to the shared extension context. It returns true once
 * stored, or null if reading the argument throws.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;

public class FacebookAPISetAppVersionFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPISetAppVersionFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		FacebookAPIContext aneContext = (FacebookAPIContext) FacebookAPIExtension.context;
		
		try
        {
			// getAsString throws when args[0] is not a string. The setter is then skipped and the
			// call returns null.
			aneContext.setApplicationVersion( args[0].getAsString() );
				 
			result = FREObject.newObject(true);
		}
        catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
    }
}
