/*
 * Returns the user ID of the current access token, read straight from the SDK's static
 * current-token holder.
 */
package com.elsarix.extension.facebookapi.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.facebook.AccessToken;

public class FacebookAPIGetCurrentUserIDFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIGetCurrentUserIDFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        Log.d(TAG, "Getting access token...");

        FREObject result = null;
        try
        {
            // An absent token yields an empty string; null comes back only when creating the
            // FREObject throws.
            result = FREObject.newObject( (AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getUserId() : "") );
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
