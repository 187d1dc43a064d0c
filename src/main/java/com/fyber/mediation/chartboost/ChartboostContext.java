/*
 * An AIR native context that exposes no functions to ActionScript and has nothing to release on
 * dispose.
 */
package com.fyber.mediation.chartboost;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Collections;
import java.util.Map;

public class ChartboostContext extends FREContext
{

	@Override
	public void dispose()
	{
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		return Collections.emptyMap();
	}

}
