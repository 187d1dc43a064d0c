/*
 * Initialises the Facebook SDK with the activity's application context, then runs the shared
 * extension context's own setup, and then asks the SDK for deferred app-link data. The first two
 * steps finish before true is returned. The app-link lookup completes later, and only when it
 * finds data does it dispatch an APP_LINK_DATA event holding the target URI as JSON. Any exception
 * is logged and the call returns null.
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
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

public class FacebookAPIInitialiseFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIInitialiseFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        Log.d(TAG, "Called initialise");
        FREObject result = null;

        try
        {
            String appId = FREUtils.FREObjectToString(args[0]);
            Log.d(TAG, "Initialising Facebook with app ID: " + appId);


            // sdkInitialize runs first so that the context's initialise and the app-link fetch
            // below both run against an already initialised SDK.
            FacebookSdk.sdkInitialize(FacebookAPIExtension.context.getActivity().getApplicationContext());

            ((FacebookAPIContext) FacebookAPIExtension.context).initialise();

            // The handler is called once the lookup finishes. A null appLinkData produces no event
            // at all.
            AppLinkData.fetchDeferredAppLinkData ( FacebookAPIExtension.context.getActivity().getApplicationContext(),
                                                   new AppLinkData.CompletionHandler()
                                                   {  @Override
                                                      public void onDeferredAppLinkDataFetched(  AppLinkData appLinkData  )
                                                     {
                                                         //process applink data
                                                         if (appLinkData != null)
                                                         {
                                                             Log.d(TAG, "Found deferred app link data: "+ appLinkData.getTargetUri());


                                                            String json = "{ \"url\": \""+appLinkData.getTargetUri() + "\" }";

                                                            ((FacebookAPIContext) FacebookAPIExtension.context).dispatchEvent(
                                                                    FacebookAPIEvent.APP_LINK_DATA,
                                                                    json
                                                            );
                                                         }

                                                     }
                                                   }
            );

            // True only means setup ran without throwing; any deferred link data arrives
            // afterwards as an event.
            result = FREObject.newObject(true);
        } catch (Exception e)
        {
            Log.d(TAG, "ERROR in initialise method");
        }

        return result;
    }
}
