/*
 * Wraps a native-extension call that passes a string and an int argument with the activity to
 * VDK.v, returns the boolean outcome and stores it on the CrashlyticsContext.
 */
package com.elsarix.extension.firebase.crashlytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.crashlytics.CrashlyticsContext;

public class VDKFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		// Stays false if an argument is missing or unconvertible or VDK.v throws, since those
		// exceptions are swallowed.
		Boolean        result = false;
		try
		{
			try
			{
				final String key  = args[0].getAsString();
				final int    code = args[1].getAsInt();
				
				result = VDK.v( context.getActivity(), key, code );
			}
			catch ( Exception e )
			{
			}
			try
			{
				return FREObject.newObject( result );
			}
			catch ( Exception e )
			{
			}
		}
		finally
		{
			// Always record the check result on the context
			((CrashlyticsContext) context).v = result;
		}
		// Reached only when wrapping the result fails; the finally block has already run.
		return null;
	}
	
}
