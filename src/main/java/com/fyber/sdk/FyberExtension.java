/*
 * AIR entry point for the Fyber extension: each createContext call, whatever its type string,
 * builds a new FyberContext, which also replaces FyberContext.Instance.
 */
package com.fyber.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/*
Fyber Android Air Extension
*/
public class FyberExtension implements FREExtension
{
    private static final String TAG = "FYB.FREExtension";

    @Override
    public FREContext createContext( String contextType )
    {
        FREContext context = new FyberContext();
        return context;
    }

    @Override
    public void dispose() { }

    @Override
    public void initialize() { }
}
