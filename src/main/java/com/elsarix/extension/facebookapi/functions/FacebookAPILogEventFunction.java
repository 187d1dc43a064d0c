/*
 * Logs a custom app event through the shared context's event logger. The first argument is the
 * event name, the second a value to sum, and the last two are parallel key and value arrays that
 * FREUtils turns into a Bundle. Which of four logEvent overloads is called depends on which of the
 * optional sum and parameters were supplied.
 */
package com.elsarix.extension.facebookapi.functions;

import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.util.FREUtils;

public class FacebookAPILogEventFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPILogEventFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FacebookAPIContext aContext = (FacebookAPIContext) FacebookAPIExtension.context;
        FREObject result = null;

        try
        {
            String event = args[0].getAsString();
            double valueToSum = args[1].getAsDouble();

            Bundle parameters = FREUtils.FREKeyValueArraysToBundleOfStringOrDouble((FREArray) args[2], (FREArray) args[3]);

            // A sum of exactly 0 counts as not supplied, so 0 is never passed to the logger, and
            // an empty Bundle counts as no parameters. Example: 0 with two parameters calls
            // logEvent(event, parameters); 4.5 with none calls logEvent(event, 4.5); 0 with none
            // calls logEvent(event).
            boolean validValueToSum = !(valueToSum == 0);
            boolean validParameters = !(parameters.size() == 0);
            if (validParameters && validValueToSum)
                aContext.getEventLogger().logEvent(event, valueToSum, parameters);
            else
            if (!validParameters && validValueToSum)
                aContext.getEventLogger().logEvent(event, valueToSum);
            else
            if (!validValueToSum && validParameters)
                aContext.getEventLogger().logEvent(event, parameters);
            else
                aContext.getEventLogger().logEvent(event);

            // True means the logger call returned. An exception while reading the arguments or
            // logging is printed and leaves the result null.
            result = FREObject.newObject(true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
