/*
 * Logs a purchase from an ActionScript call by reading an amount, a currency code and two parallel
 * arrays of parameter keys and values, then passing them to the event logger held by the shared
 * extension context. It returns true once the logger has been called, or null if reading or
 * converting any argument throws.
 */
package com.elsarix.extension.facebookapi.functions;

import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.util.FREUtils;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookAPILogPurchaseFunction implements FREFunction  
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPILogPurchaseFunction.class.getSimpleName();

	@Override
    public FREObject call(FREContext context, FREObject[] args)
    {
		FREObject result = null;
		FacebookAPIContext aneContext = (FacebookAPIContext) FacebookAPIExtension.context;
		
		try
        {			
			// Argument order is fixed: amount, currency code, parameter keys, parameter values.
			double value = args[0].getAsDouble();
			String currencyCode = args[1].getAsString();
			Bundle params = FREUtils.FREKeyValueArraysToBundleOfStringOrDouble((FREArray)args[2], (FREArray)args[3]);
			
			BigDecimal v = new BigDecimal(value);
			// Currency.getInstance throws for a code that is not a supported ISO 4217 code, so the
			// call returns null and nothing is logged.
			Currency c = Currency.getInstance(currencyCode);
			
			// An empty bundle selects the two-argument logPurchase, so an empty parameter set is
			// never passed.
			boolean hasParams = (params.size() != 0);
			if (hasParams)
				aneContext.getEventLogger().logPurchase(v, c, params);
			else
				aneContext.getEventLogger().logPurchase(v, c);
			
			result = FREObject.newObject(true);
		}
        catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
    }
}
