/*
 * Sends a Graph API request with the current access token and reports the response to ActionScript
 * as an event, not as the return value. Five arguments supply the path, parallel parameter key and
 * value arrays, the HTTP method name and a callback name. The callback name is stored in the
 * shared context, and then the code takes one of two paths. Without a token an error event is
 * dispatched at once. Otherwise a GraphRequest is built whose anonymous callback turns the
 * response into a GRAPH_REQUEST_COMPLETED or GRAPH_REQUEST_ERROR event. The return value only
 * tells whether the request was sent: false without a session, true once queued, null on any
 * exception.
 */
package com.elsarix.extension.facebookapi.functions;

import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.elsarix.extension.facebookapi.util.FREUtils;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

public class FacebookAPIGraphRequestFunction implements FREFunction
{

    public final static String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIGraphRequestFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;

        try
        {
            FacebookAPIContext aContext = (FacebookAPIContext) FacebookAPIExtension.context;


            String graphPath = FREUtils.FREObjectToString(args[0]);
            // Keys and values arrive as two separate ActionScript arrays, and FREUtils combines
            // them into the Bundle that becomes the request's parameters.
            Bundle parameters = FREUtils.FREKeyValueArraysToBundle((FREArray) args[1], (FREArray) args[2]);
            String httpMethodStr = FREUtils.FREObjectToString(args[3]);
            // The callback name may be null; its only use is to tag the events dispatched for this
            // request.
            String callback = FREUtils.FREObjectToString(args[4]);
            

            // The listener answers with this request's own callback, even when another request
            // has stored its callback in the context since.
            aContext.setGraphCallback(callback);

            Log.d(TAG, "Sending graph request: " + graphPath);

            // Without a token nothing is sent: the error event is dispatched synchronously with no
            // callback tag, and the call returns false.
            if (AccessToken.getCurrentAccessToken() == null)
            {
                aContext.dispatchEvent(
                        FacebookAPIEvent.GRAPH_REQUEST_ERROR,
                        null,
                        "No session is open. Login first to perform graph requests.",
                        null
                );
                result = FREObject.newObject(false);
            } else
            {
                Log.i(TAG, "Sending graph request with access token: " + AccessToken.getCurrentAccessToken());

                
                // Runs later, when the asynchronous request finishes. By then call has returned,
                // so the response reaches ActionScript only through dispatchEvent.
                GraphRequest.Callback graphCallback = new GraphRequest.Callback()
                {
                    @Override
                    public void onCompleted(GraphResponse response)
                    {
                        Log.i(TAG, "OnCompleted response for graph request!");
                        if (response.getJSONObject() != null)
                        {
                            Log.i(TAG, response.getJSONObject().toString() );
                        }
                        else
                        if (response.getError() != null)
                        {
                            Log.i(TAG, response.getError().getErrorMessage().toString() );
                        }
                        // The context is read again from the extension's static field when the
                        // response arrives, rather than reused from the enclosing call.
                        FacebookAPIContext aContext = (FacebookAPIContext) FacebookAPIExtension.context;
                        String response_string = null;
                        String error = null;
                        // The response is checked in order: JSON object, then JSON array, then
                        // error. A response with none of these leaves both strings null and is
                        // reported as completed with null data.
                        if (response.getJSONObject() != null)
                        {
                            response_string = response.getJSONObject().toString();
                        }
                        else
                        if (response.getJSONArray() != null)
                        {
                            response_string = response.getJSONArray().toString();
                        }
                        else
                        if (response.getError() != null)
                        {
                            // The event carries the full request result, or the error message
                            // logged above when the request got no result, as when the connection failed.
                            error = response.getError().getRequestResult() != null
                                    ? response.getError().getRequestResult().toString()
                                    : response.getError().getErrorMessage();
                        }
                        // Whether error is set decides which event kind is dispatched. The two
                        // branches differ only in whether the event carries the callback name.
                        if (callback != null)
                        {
                            if (error != null)
                                aContext.dispatchEvent(
                                        FacebookAPIEvent.GRAPH_REQUEST_ERROR,
                                        null,
                                        error,
                                        callback
                                );
                            else
                                aContext.dispatchEvent(
                                        FacebookAPIEvent.GRAPH_REQUEST_COMPLETED,
                                        response_string,
                                        null,
                                        callback
                                );
                        }
                        else
                        {
                            if (error != null)
                                aContext.dispatchEvent(
                                        FacebookAPIEvent.GRAPH_REQUEST_ERROR,
                                        null,
                                        error,
                                        null
                                );
                            else
                                aContext.dispatchEvent(
                                        FacebookAPIEvent.GRAPH_REQUEST_COMPLETED,
                                        response_string,
                                        null,
                                        null
                                );
                        }
                    }
                };
                

                GraphRequest graphRequest = GraphRequest.newGraphPathRequest(
                        AccessToken.getCurrentAccessToken(),
                        graphPath,
                        graphCallback);

                // Parameters and method must be set before executeAsync, because the request is
                // sent with whatever they hold at that point.
                graphRequest.setParameters(parameters);
                // HttpMethod.valueOf accepts only an exact constant name such as "GET" or "POST".
                // Any other string, "get" for example, throws IllegalArgumentException: no request
                // is sent, the callback name stays stored in the context, and call returns null.
                graphRequest.setHttpMethod(HttpMethod.valueOf(httpMethodStr));
                
                // Returns without waiting; the response arrives later through graphCallback.
                graphRequest.executeAsync();


                result = FREObject.newObject(true);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
