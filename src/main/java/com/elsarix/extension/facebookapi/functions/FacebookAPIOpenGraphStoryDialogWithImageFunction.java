/*
 * Starts FacebookAPIDialogActivity for an Open Graph story that carries an image. It passes
 * parameters and a callback name as extras, and the method is fixed to "opengraph". The Bitmap
 * converted from args[3] goes through the activity's static imageData field. It returns true once
 * the activity is started, or null if any step throws.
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

public class FacebookAPIOpenGraphStoryDialogWithImageFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIOpenGraphStoryDialogWithImageFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		
		try
		{
			Bundle params = FREUtils.FREKeyValueArraysToBundle((FREArray)args[0], (FREArray)args[1]);
			String callback = FREUtils.FREObjectToString(args[2]);
			// If this conversion throws, the extras above are discarded and imageData stays
			// unchanged.
			Bitmap image = FREUtils.FREBitmapDataObjectToBitmap(args[3]);
			
			Intent intent = new Intent(FacebookAPIExtension.context.getActivity().getApplicationContext(), FacebookAPIDialogActivity.class);
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".params", params);			
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".callback", callback);
			// The image stays in this process: the intent's extras can't carry its pixels.
			FacebookAPIDialogActivity.imageData = image;
			// The method is always "opengraph". No dialogMethod extra is set, so the caller cannot
			// choose a dialog method.
			intent.putExtra(FacebookAPIDialogActivity.extrasId+".method", "opengraph");
			
			// Because imageData is set first, it holds this image when the launch happens, until
			// another image call replaces it.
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
