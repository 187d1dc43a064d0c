/*
 * Starts FacebookAPIDialogActivity for an Open Graph story. It passes a parameter bundle, a
 * callback name and the fixed method "opengraph". Unlike the general dialog launcher, it takes no
 * method argument and sets no dialogMethod extra. It returns true once the activity is started, or
 * null if any step throws.
 */
package com.elsarix.extension.facebookapi.functions;

import android.content.Intent;
import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIDialogActivity;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.util.FREUtils;

public class FacebookAPIOpenGraphStoryDialogFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIOpenGraphStoryDialogFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		
		try
		{
			// Arguments are parameter keys in args[0], parameter values in args[1] and the
			// callback name in args[2].
			Bundle params = FREUtils.FREKeyValueArraysToBundle((FREArray)args[0], (FREArray)args[1]);
			String callback = FREUtils.FREObjectToString(args[2]);
			
			Intent intent = new Intent(FacebookAPIExtension.context.getActivity().getApplicationContext(), FacebookAPIDialogActivity.class);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".params", params);			
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".callback", callback);
			// The method is always "opengraph" here rather than a value from the caller.
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".method", "opengraph");
			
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
