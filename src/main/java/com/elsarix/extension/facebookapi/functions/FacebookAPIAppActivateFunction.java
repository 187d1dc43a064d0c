/*
 * Reports app activation to the Facebook SDK's app-event logger. The application ID comes from the
 * first argument, and the activity comes from the extension's shared static context rather than
 * from the context passed in.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.facebook.appevents.AppEventsLogger;

public class FacebookAPIAppActivateFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIAppActivateFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FacebookAPIContext aContext = (FacebookAPIContext) FacebookAPIExtension.context;
        FREObject result = null;

        try
        {
            String applicationId = args[0].getAsString();
            AppEventsLogger.activateApp(aContext.getActivity(), applicationId);
            // True is returned once activateApp returns. Any exception, including one from a
            // missing first argument, is printed and leaves the result null.
            result = FREObject.newObject(true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
