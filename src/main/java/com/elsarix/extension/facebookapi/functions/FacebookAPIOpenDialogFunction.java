/*
 * Opens a dialog by starting FacebookAPIDialogActivity with four extras: the method name, a
 * parameter bundle, a callback name and a dialog method. Each extra key is the activity's extrasId
 * plus a suffix. The call returns true as soon as the activity is started, before the dialog has
 * any result. If reading an argument or starting the activity throws, the error is printed and the
 * call returns null.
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

public class FacebookAPIOpenDialogFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIOpenDialogFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		
		try
		{
			String method = FREUtils.FREObjectToString(args[0]);
			// The parameter bundle is built from two parallel arrays, with keys in args[1] and
			// values in args[2].
			Bundle params = FREUtils.FREKeyValueArraysToBundle((FREArray)args[1], (FREArray)args[2]);
			String callback = FREUtils.FREObjectToString(args[3]);
			String dialogMethod = FREUtils.FREObjectToString(args[4]);
			
			// The intent is built on the application context but is launched from the extension's
			// activity below.
			Intent intent = new Intent(FacebookAPIExtension.context.getActivity().getApplicationContext(), FacebookAPIDialogActivity.class);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".method", method);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".params", params);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".callback", callback);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".dialogMethod", dialogMethod);
			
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
