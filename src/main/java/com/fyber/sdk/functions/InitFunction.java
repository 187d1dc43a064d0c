/*
 * Sets up the plugin bridge by reading up to three optional string arguments (plugin version,
 * adapter info and adapter config) and building a new FYBAirPlugin from them. It gives AS3 no
 * return value.
 */
package com.fyber.sdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.sdk.utils.FRELogUtil;
import com.fyber.sdk.utils.FYBPluginConfiguration;
import com.fyber.sdk.wrapper.FYBAirPlugin;

public class InitFunction implements FREFunction
{
    private static final String TAG = "FYB.InitFunction";
    /**
     * Kept on the function object, so each call replaces the FYBAirPlugin reference held by this
     * instance.
     */
    private FYBAirPlugin fybAirPlugin;

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        if(FYBPluginConfiguration.EnableVerboseLogging) {
            FRELogUtil.logFREFunctionCall(args, "InitFunction", TAG);
        }

        try
        {
            String pluginVersion = "";
            String adaptersInfo = "";
            String adaptersConfig = "";

            // Every argument is optional: a null array, a short array or a null entry leaves that
            // value as the empty string. For example, two arguments leave adaptersConfig empty.
            if ( args != null )
            {
                if (args.length > 0 && args[0] != null) {
                    pluginVersion = args[0].getAsString();
                }

                if (args.length > 1 && args[1] != null) {
                    adaptersInfo = args[1].getAsString();
                }

                if (args.length > 2 && args[2] != null) {
                    adaptersConfig = args[2].getAsString();
                }
            }

            fybAirPlugin = new FYBAirPlugin(pluginVersion, adaptersInfo, adaptersConfig);
        } catch ( FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e ) {
            // A failed read skips construction entirely, because the FYBAirPlugin is built only
            // after all three reads succeed.
            e.printStackTrace();
        }

        return null;
    }
}
