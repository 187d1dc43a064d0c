/*
 * Mirrors the activation function: it reads the application ID from the first argument and reports
 * the app as deactivated. The activity it uses comes from the extension's shared static context,
 * not from the context given to the call.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.facebook.appevents.AppEventsLogger;

public class FacebookAPIAppDeactivateFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIAppDeactivateFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FacebookAPIContext aContext = (FacebookAPIContext) FacebookAPIExtension.context;
        FREObject result = null;

        try
        {
            String applicationId = args[0].getAsString();
            AppEventsLogger.deactivateApp(aContext.getActivity(), applicationId);
            result = FREObject.newObject(true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // True means deactivateApp returned. Null means reading the argument or calling the logger
        // threw, since the exception is only printed.
        return result;
    }

}
