/*
 * Closes the Facebook session through the shared extension context. The first argument, read as a
 * Boolean, is handed to closeSession unchanged and decides whether the token is cleared as well.
 */
package com.elsarix.extension.facebookapi.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.util.FREUtils;

public class FacebookAPICloseSessionFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPICloseSessionFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        Log.d(TAG, "Closing Facebook session...");

        FREObject result = null;
        try
        {
            Boolean clearToken = FREUtils.FREObjectToBool(args[0]);

            ((FacebookAPIContext) FacebookAPIExtension.context).closeSession(clearToken);

            result = FREObject.newObject(true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // A failure shows up as null, not as false, because any exception from reading the flag or
        // closing the session is printed and swallowed.
        return result;
    }

}
