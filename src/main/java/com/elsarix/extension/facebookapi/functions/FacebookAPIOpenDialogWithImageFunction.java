/*
 * Does the same work as the plain dialog launcher and also passes an image. args[5] is converted
 * to an Android Bitmap. The Bitmap is handed over through a static field on
 * FacebookAPIDialogActivity, while the method, parameters, callback and dialog method go as intent
 * extras. The call returns true once the activity is started, or null if any step throws.
 */
package com.elsarix.extension.facebookapi.functions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIDialogActivity;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.util.FREUtils;

public class FacebookAPIOpenDialogWithImageFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIOpenDialogWithImageFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		
		try
		{
			String method = FREUtils.FREObjectToString(args[0]);
			Bundle params = FREUtils.FREKeyValueArraysToBundle((FREArray)args[1], (FREArray)args[2]);
			String callback = FREUtils.FREObjectToString(args[3]);
			String dialogMethod = FREUtils.FREObjectToString(args[4]);		
			// If the bitmap conversion throws, no extra is set, the static field keeps its
			// previous value and no activity starts.
			Bitmap image = FREUtils.FREBitmapDataObjectToBitmap(args[5]);
			
			Intent intent = new Intent(FacebookAPIExtension.context.getActivity().getApplicationContext(), FacebookAPIDialogActivity.class);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".method", method);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".params", params);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".callback", callback);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".dialogMethod", dialogMethod);
			// The image stays in this process: the intent's extras can't carry its pixels.
			FacebookAPIDialogActivity.imageData = image;
			
			// The static field is assigned before startActivity, so it already holds this image
			// when the launch happens. Both image-launching functions write this field, so each
			// call replaces the image left by the last one.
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
