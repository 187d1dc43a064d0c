/*
 * Starts login by launching FacebookAPILoginActivity from the shared context's activity instead of
 * calling the SDK here. The permission list and read-only flag from the two arguments travel as
 * intent extras, named with the activity's extrasId prefix, so that activity must read the same
 * keys. The returned true only means the activity was started; the login outcome is not part of
 * this return value.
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

public class FacebookAPICreateSessionFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPICreateSessionFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;

        try
        {
            Log.d(TAG, "Creating session...");

            List<String> permissions = FREUtils.FREArrayToStringList((FREArray) args[0]);
            Boolean readOnly = FREUtils.FREObjectToBool(args[1]);

            Intent intent = new Intent(FacebookAPIExtension.context.getActivity().getApplicationContext(),  FacebookAPILoginActivity.class);
            // An Intent extra cannot hold a List, so the permissions are copied into a String
            // array of the same size. An empty list gives an empty array.
            intent.putExtra(FacebookAPILoginActivity.extrasId + ".permissions", permissions.toArray(new String[permissions.size()]));
            intent.putExtra(FacebookAPILoginActivity.extrasId + ".readOnly", readOnly);
            // This entry point always sends reauthorise as false.
            intent.putExtra(FacebookAPILoginActivity.extrasId + ".reauthorise", false);
            FacebookAPIExtension.context.getActivity().startActivity(intent);

            result = FREObject.newObject(true);
        } catch (Exception e)
        {
            Log.d(TAG, "ERROR in initialise method");
        }
        return result;
    }

}
