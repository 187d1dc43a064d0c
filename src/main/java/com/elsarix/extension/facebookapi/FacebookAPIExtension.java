package com.elsarix.extension.facebookapi;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Facebook API Air Extension. The context it creates is kept in the static context, where the
 * functions and activities find it.
 */
public class FacebookAPIExtension implements FREExtension
{
	/** The extension id; every TAG starts with it. */
	public static final String ID = "com.elsarix.extension.facebookapi";

	public static FREContext context;

	@Override
	public FREContext createContext( String contextType )
	{
		context = new FacebookAPIContext();
		return context;
	}

	@Override
	public void dispose()
	{
		context = null;
	}

	@Override
	public void initialize() { }
}
