/*
 * Starts FacebookAPIMessageDialogActivity with a method name, a parameter bundle and a callback
 * name as extras. Each extra is keyed by that activity's own extrasId plus a suffix. It returns
 * true as soon as the launch is requested, or null if reading arguments or starting the activity
 * throws.
 */
package com.elsarix.extension.facebookapi.functions;

import android.content.Intent;
import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.FacebookAPIMessageDialogActivity;
import com.elsarix.extension.facebookapi.util.FREUtils;

public class FacebookAPIOpenMessageDialogFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIOpenMessageDialogFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		
		try
		{
			String method = FREUtils.FREObjectToString(args[0]);
			// The parameter bundle is built from parallel arrays, with keys in args[1] and values
			// in args[2].
			Bundle params = FREUtils.FREKeyValueArraysToBundle((FREArray)args[1], (FREArray)args[2]);
			String callback = FREUtils.FREObjectToString(args[3]);
			
			// It targets the message dialog activity instead of FacebookAPIDialogActivity, and
			// sets no dialogMethod extra.
			Intent intent = new Intent(FacebookAPIExtension.context.getActivity().getApplicationContext(), FacebookAPIMessageDialogActivity.class);
			intent.putExtra(FacebookAPIMessageDialogActivity.extrasId+".method", method);
			intent.putExtra(FacebookAPIMessageDialogActivity.extrasId+".params", params);
			intent.putExtra(FacebookAPIMessageDialogActivity.extrasId+".callback", callback);
			
			// The true result only means the launch was requested, not that a message was sent.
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
