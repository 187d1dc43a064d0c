/*
 * Returns the bundled Facebook SDK's version string to ActionScript. If the lookup throws, the
 * exception message is returned in its place.
 */
package com.elsarix.extension.facebookapi.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.facebook.FacebookSdk;

public class FacebookAPIGetSDKVersionFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIGetSDKVersionFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {

        String version;
        try
        {
            Log.i(TAG, "Getting sdk version...");
            version = FacebookSdk.getSdkVersion();
            Log.i(TAG, "Version: " + FacebookSdk.getSdkVersion());  // gives SDK version
        } catch (Exception e)
        {
            e.printStackTrace();
            // The caller therefore receives a string either way, though it is null when the
            // exception carries no message.
            version = e.getMessage();
        }


        FREObject result = null;
        try
        {
            // FREObject.newObject throws FREWrongThreadException when called off the runtime's
            // thread. That exception is ignored here, which leaves the result null.
            result = FREObject.newObject(version);
        } catch (FREWrongThreadException e)
        {

        }
        return result;

    }

}
