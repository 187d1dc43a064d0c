/*
 * Makes the app-event logger held by the shared extension context send its queued events now, and
 * returns true once flush returns.
 */
package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;

public class FacebookAPIFlushAppEventsFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIFlushAppEventsFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FacebookAPIContext aContext = (FacebookAPIContext) FacebookAPIExtension.context;
        FREObject result = null;

        try
        {
            // If the context has no logger yet, the resulting NullPointerException is caught and
            // the call returns null instead of true.
            aContext.getEventLogger().flush();
            result = FREObject.newObject(true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
