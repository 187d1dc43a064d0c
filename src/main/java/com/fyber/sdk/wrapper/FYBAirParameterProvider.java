/*
 * Lets AIR add extra key-value parameters to SDK requests. A JSON object string is parsed into a
 * map and merged into one static provider, which the constructor registers with
 * SponsorPayParametersProvider.
 */
package com.fyber.sdk.wrapper;

import com.sponsorpay.utils.SPParametersProvider;
import com.sponsorpay.utils.SponsorPayLogger;
import com.sponsorpay.utils.SponsorPayParametersProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FYBAirParameterProvider  {
	
	private static final String TAG = "FYB.ParameterProvider";
	
	/**
	 * Static, so every instance shares the same map; it is registered once per constructed
	 * instance.
	 */
	private static PluginParametersProvider provider = new PluginParametersProvider();
	public static final FYBAirParameterProvider INSTANCE = new FYBAirParameterProvider();
	
	public FYBAirParameterProvider() {
		SponsorPayParametersProvider.addParametersProvider(provider);
	}
	
	private static class PluginParametersProvider implements SPParametersProvider {
		
		protected Map<String,String> params = new HashMap<String,String>();
		public void addParameters(Map<String,String> parameters) {
			// putAll gives a repeated key its newest value, e.g. adding {"a":"1"} then {"a":"2"}
			// leaves a=2.
			params.putAll(parameters);
		}
		
		@Override
		public Map<String, String> getParameters() {
			return params;
		}
		public void clear() {
			params.clear();
		}
	}
	public void addParameters(String parameters) {
		
		try {
			JSONObject parametersJSONMap = new JSONObject(parameters);
			
			Map<String,String> parametersMap = new HashMap<String, String>(parametersJSONMap.length());
			for (Iterator<String> iterator = parametersJSONMap.keys(); iterator
					.hasNext();) {
				String key = iterator.next();
				// getString coerces non-string values to text, so {"level":3} is stored as "3".
				parametersMap.put(key, parametersJSONMap.getString(key));
				
			}
			provider.addParameters(parametersMap);
			
		} catch (JSONException e) {
			// Malformed JSON is only logged; because the merge is the last step in the try,
			// nothing from that call is added.
			SponsorPayLogger.e(TAG,e.getLocalizedMessage(), e);
		}
	   
	}
	
	public void clear() {
		provider.clear();
	}
	
}
