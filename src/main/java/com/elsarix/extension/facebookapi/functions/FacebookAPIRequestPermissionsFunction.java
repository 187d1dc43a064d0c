/*
 * Asks for more permissions by starting FacebookAPILoginActivity with the permission names, a
 * read-only flag and a reauthorise flag that is always true. It returns true once the launch is
 * requested, or null if converting arguments or starting the activity throws.
 */
package com.elsarix.extension.facebookapi.functions;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.FacebookAPILoginActivity;
import com.elsarix.extension.facebookapi.util.FREUtils;

import java.util.List;

public class FacebookAPIRequestPermissionsFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIRequestPermissionsFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {	
		// TAG is the extension ID, then "::", then this class's simple name.
		Log.d(TAG, "Requesting new permissions...");
		
		FREObject result = null;
		
		try
        {
			// args[0] holds the permission names and args[1] holds the read-only flag.
			List<String> permissions = FREUtils.FREArrayToStringList((FREArray)args[0]);
			Boolean readOnly = FREUtils.FREObjectToBool(args[1]);	
			
			Intent intent = new Intent(FacebookAPIExtension.context.getActivity().getApplicationContext(), FacebookAPILoginActivity.class);
			// The list is copied into a String[] sized to match, since the extra is stored as an
			// array.
			intent.putExtra(FacebookAPILoginActivity.extrasId+".permissions", permissions.toArray(new String[permissions.size()]));
			intent.putExtra(FacebookAPILoginActivity.extrasId+".readOnly", readOnly);
			// This function always sets the reauthorise flag to true.
			intent.putExtra(FacebookAPILoginActivity.extrasId+".reauthorise", true);

			FacebookAPIExtension.context.getActivity().startActivity(intent);
			
			
			result = FREObject.newObject(true);
			
		}
        catch (Exception e) 
		{
			e.printStackTrace();
		}
			
		return result;
    }
}
