/*
 * Looks up one key in the shared FYBUserWrapper and returns the result to AS3 as a one-entry JSON
 * string, or null when the key is empty or a read fails.
 */
package com.fyber.sdk.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBUserWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomParametersFunction implements FREFunction {
    private static final String TAG = "FYB.GetValueForKeyFunc";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        
        if(FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "GetCustomParametersFunction", TAG);
        }
        
        try{

            String key = "";

            if(args[0] != null)
            {
                key = args[0].getAsString();
            }

            // An empty key, or a null first argument, returns null without touching the wrapper.
            // For example, key "level" with a stored value of 3 gives {"level":3}. A null stored
            // value makes JSONObject.put drop the key, so the result is {}.
            if (!key.isEmpty()) {
                JSONObject data = new JSONObject();
                data.put(key, FYBUserWrapper.INSTANCE.get( key ));
                return FREObject.newObject(data.toString());
            }

        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException | JSONException e) {
            Log.e( TAG, e.getLocalizedMessage() );
        }

        return null;
    }
}
