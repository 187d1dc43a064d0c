/*
 * Reports a session as open when the SDK holds a current access token; the shown code checks only
 * for presence, not expiry or permissions.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.facebook.AccessToken;

public class FacebookAPIIsSessionOpenFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIIsSessionOpenFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {

            result = FREObject.newObject( (AccessToken.getCurrentAccessToken() != null) );
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
