package com.elsarix.extension.facebookapi.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;

public class FacebookAPIOpenGraphStoryWithAPIFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIOpenGraphStoryWithAPIFunction.class.getSimpleName();
	
	/**
	 * Passed as the callback with every dispatched result. It starts empty and this class never
	 * reassigns it, so results carry an empty callback unless a subclass sets it.
	 */
	protected String _currentCallback = "";
	
	
	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		return null;
    }
	
	
	/**
     * Dispatches a result back to the AS3 listener
     * 
     * @param event The event type to use
     * @param code The result code
     * @param data The data to send
     */
    public final void dispatchResult( String event, String code, String data )
    {
    	((FacebookAPIContext) FacebookAPIExtension.context).dispatchEvent(event, code, data, _currentCallback);
    }
}
