package com.fyber.sdk.utils;

import android.util.Log;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Iterator;
import java.util.Map;

/** 
 * {@link FREFunction} log utility class for debugging or errors
 */
public class FRELogUtil {
	
	/**
	 * Logs all FREFunction calls for debugging purposes, including its arguments.
	 *
	 * @param array the array of arguments passed to the native function
	 * @param callName the name of the call in AIR to the native function
	 * @param logTag   the class name to be used
	 */
	public static void logFREFunctionCall (FREObject[] array, String callName, String logTag) {
		
		String callDetails = "FREFunction call '"+callName+"'(  ";
		
		// Each argument is tried as bool, double, int and string in turn. Conversions that throw
		// are skipped, so one argument can add several entries.
		for (FREObject currentObj : array) {
			
			try {
				
				boolean boolValue = currentObj.getAsBool();
				
				callDetails += "bool: "+boolValue+", ";
				
			} catch (Exception e) {
			}
			
			try {
				
				double doubleValue = currentObj.getAsDouble();
				
				callDetails += "double: "+doubleValue+", ";
				
			} catch (Exception e) {
			}
			
			try {
				
				int intValue = currentObj.getAsInt();
				
				callDetails += "int: "+intValue+", ";
				
			} catch (Exception e) {
			}
			
			try {
				
				String stringValue = currentObj.getAsString();
				
				callDetails += "string: "+stringValue+", ";
				
			} catch (Exception e) {
			}
			
			// A null element makes every getter above throw, so it shows only as "nullobj".
			if (currentObj == null) {
				
				callDetails += "nullobj, ";
			}
		
		}
		
		// Drops the trailing ", ". With no arguments it removes the two spaces after "(", so the
		// log reads "FREFunction call 'x'()". The array itself must not be null.
		callDetails = callDetails.substring(0, callDetails.length() - 2);
		callDetails += ")";
		
		Log.d(logTag, callDetails);
	}

	/**
	 * Logs all the registered FREFunctions.
	 *
	 * @param functionsToRegister the map of functions to be logged
	 * @param logTag   the class name to be used
	 */
	public static void logRegisteredFREFunctions (Map<String, FREFunction> functionsToRegister, String logTag) {
		
		String allFunctionsList = "list of registered FREFunctions";
		
		String currentKey = null;
		
		Iterator<Map.Entry<String, FREFunction>> iterator = functionsToRegister.entrySet().iterator();
		
		while (iterator.hasNext()) {
			
			currentKey = iterator.next().getKey();
			
			allFunctionsList += "\nfunction: "+currentKey;
		}
		
		allFunctionsList += "\n=============================";
		
		Log.d(logTag, allFunctionsList);
	}
}
