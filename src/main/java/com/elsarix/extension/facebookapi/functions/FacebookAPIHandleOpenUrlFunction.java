/*
 * Handles a URL the app was opened with. It pulls out the request IDs and the ref value, and
 * dispatches APP_REQUESTS_FOUND with those IDs when ref is notif. It always dispatches APP_INVOKED
 * with a JSON string holding the URL without its query and the source application.
 */
package com.elsarix.extension.facebookapi.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.elsarix.extension.facebookapi.util.FREUtils;

public class FacebookAPIHandleOpenUrlFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIHandleOpenUrlFunction.class.getSimpleName();

    private String findValueForKey(String queryKey, String URL)
    {

        String value = "";
        if (URL.indexOf(queryKey) != -1)
        {
            int from = URL.indexOf(queryKey) + queryKey.length();
            int to = URL.indexOf("&", from);

            value = to > -1 ? URL.substring(from, to) : URL.substring(from);
        }

        return value;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;

        try
        {
            String data  = FREUtils.FREObjectToString(args[0]);
            String url  = FREUtils.FREObjectToString(args[1]);
            String sourceApplication = FREUtils.FREObjectToString(args[2]);

            Log.d(TAG, "URL: " + url);

            int from = url.indexOf("?");

            String targetUrl = from == -1 ? url : url.substring(0, from);

            String requestIds  = findValueForKey("?request_ids=", url);
            String linkRef = findValueForKey("ref=", url);



            // Handle notification events
            boolean isNotification = linkRef.equalsIgnoreCase("notif");
            // The comparison ignores case, so ref=NOTIF also counts. requestIds is "" when the URL
            // has no leading request_ids parameter.
            if (isNotification)
            {
                ((FacebookAPIContext) FacebookAPIExtension.context).dispatchEvent(
                        FacebookAPIEvent.APP_REQUESTS_FOUND,
                        requestIds,
                        null,
                        null
                );
            }

            // Handle deeplink events
            String event = "{ \"targetUrl\": \""+targetUrl+"\", \"sourceApplication\": \""+sourceApplication+"\"} " ;

            ((FacebookAPIContext) FacebookAPIExtension.context).dispatchEvent(
                    FacebookAPIEvent.APP_INVOKED,
                    event,
                    null,
                    null
            );


            result = FREObject.newObject(true);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
