/*
 * Sends a Graph request that can carry an image. The bitmap in the fourth argument is encoded by
 * FREUtils as PNG bytes and added to the parameters under "picture". The request then runs on a
 * new FacebookAPIRequestThread bound to the shared context, and this call only checks for a
 * session and starts that thread.
 */
package com.elsarix.extension.facebookapi.functions;

import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.FacebookAPIRequestThread;
import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.elsarix.extension.facebookapi.util.FREUtils;
import com.facebook.AccessToken;

public class FacebookAPIGraphRequestWithImageFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIGraphRequestWithImageFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;

        try
        {

            String graphPath = FREUtils.FREObjectToString(args[0]);
            Bundle parameters = FREUtils.FREKeyValueArraysToBundle((FREArray) args[1], (FREArray) args[2]);
            byte[] imageBytes = FREUtils.FREBitmapDataObjectToImageByteArray(args[3], "png", 80);
            String httpMethod = FREUtils.FREObjectToString(args[4]);
            String callback = FREUtils.FREObjectToString(args[5]);


            // When the encoder returns null, no picture parameter is added, but the rest of the
            // request still goes ahead.
            if (imageBytes != null)
            {
                parameters.putByteArray("picture", imageBytes);
            }


            if (AccessToken.getCurrentAccessToken() != null)
            {
                // The HTTP method stays a raw string here. It is passed with the path, parameters
                // and callback name to the thread, which is started at once.
                new FacebookAPIRequestThread((FacebookAPIContext) FacebookAPIExtension.context, graphPath, parameters, httpMethod, callback, false).start();

            } else
            {

                ((FacebookAPIContext) FacebookAPIExtension.context).dispatchEvent(
                        FacebookAPIEvent.GRAPH_REQUEST_ERROR,
                        null,
                        "No session is open. Login first to perform graph requests.",
                        null
                );
            }


            // Unlike the plain graph request, this returns true even when no session exists. That
            // case is signalled only by the GRAPH_REQUEST_ERROR event dispatched above.
            result = FREObject.newObject(true);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
