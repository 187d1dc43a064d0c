/*
 * Hands the runtime a new ChartboostContext for any context type string; initialize and dispose do
 * nothing.
 */
package com.fyber.mediation.chartboost;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ChartboostExtension implements FREExtension
{

	@Override
	public FREContext createContext(String contextType)
	{
		return new ChartboostContext();
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void initialize()
	{
	}

}
