/*
 * Stores the preferred dialog type named by the first argument on the shared extension context. It
 * returns true once stored, or null if conversion or the setter throws.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.util.FREUtils;

public class FacebookAPISetPreferredDialogTypeFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPISetPreferredDialogTypeFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		
		try
        {	
			// The string is stored as given, with no check here against a list of known types.
			String dialogType = FREUtils.FREObjectToString( args[0] );
			((FacebookAPIContext)FacebookAPIExtension.context).setPreferredDialogType( dialogType );
			
			result = FREObject.newObject(true);
			
		}
        catch (Exception e) 
		{
			e.printStackTrace();
		}

		return result;
    }
}
