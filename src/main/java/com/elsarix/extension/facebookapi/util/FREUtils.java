package com.elsarix.extension.facebookapi.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.events.ExtensionEvent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that turn AIR FRE objects into Android and Java types. Most of them return null,
 * an empty value or a sentinel instead of throwing.
 */
public class FREUtils
{
	
	/** If this is false then handleException doesn't print stack traces */
	public static Boolean DEBUG_ENABLED         = true;
	
	public static Boolean DEBUG_OUTPUTS_ENABLED = true;



	///////////////////////////////////////////////////////////////////////////////////////////////
	//	AIR
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * Converts an AIR FREArray of strings to a Java list of strings
	 * 
	 * @param array
	 * @return a List<String> containing the values, or null if the array couldn't be read
	 */
	public static List<String> FREArrayToStringList (FREArray array)
	{
		List<String> list = new ArrayList<String>();
		try
		{
			// If one element fails, its stack trace is printed and it is skipped. If the array
			// itself can't be read, the method returns null.
			for (int i = 0; i < array.getLength(); i++)
			{
				try
				{
					// A non-string element is added as null, because FREObjectToString swallows
					// the type mismatch.
					list.add( FREObjectToString( array.getObjectAt( i ) ) );
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	
	
	/**
	 * Converts AIR Android bitmapData to a Android Bitmap.
	 * 
	 * If anything goes wrong (eg we were passed the wrong AS3 object) then we just return null.
	 * 
	 * @param bitmapData
	 * @return
	 */
	public static Bitmap FREBitmapDataObjectToBitmap (FREObject bitmapData)
	{
		Bitmap bitmap = null;
		
		try
		{
			com.adobe.fre.FREBitmapData fre_bmpData = (com.adobe.fre.FREBitmapData)bitmapData;
			
			// acquire locks the AIR bitmap so its size and bits can be read. release must follow
			// the copy.
			fre_bmpData.acquire();		
			// ARGB_8888 uses 4 bytes per pixel, so a 100x50 image needs a 20000-byte buffer from
			// getBits.
			bitmap = Bitmap.createBitmap( fre_bmpData.getWidth(), fre_bmpData.getHeight(), Bitmap.Config.ARGB_8888 );		
			bitmap.copyPixelsFromBuffer( fre_bmpData.getBits() );		
			fre_bmpData.release();
		}
		catch (Exception ex)
		{
		
		}
		
		return bitmap;
	}
	
	
	
	/**
	 * Converts an AIR Android bitmapData object to an image byte array (ready to write to the file system)
	 * 
	 * If anything goes wrong (eg we were passed the wrong AS3 object) then we just return null.
	 * 
	 * @param bitmapData
	 * @return
	 */
	public static byte[] FREBitmapDataObjectToImageByteArray (FREObject bitmapData, String format, int quality)
	{
		byte[] imageData = null;
		
		Bitmap bitmap = FREBitmapDataObjectToBitmap(bitmapData);
		
		try
		{
			if (bitmap != null)
			{
				///
				/// Convert bitmap to image data (using chosen compression)
				///			
				ByteArrayOutputStream	out = new ByteArrayOutputStream();
				// The format match ignores case. Any format other than png or jpg writes nothing,
				// so an empty array is returned. PNG is lossless, so quality does not affect it.
				if (format.equalsIgnoreCase("png"))
				{
					bitmap.compress( Bitmap.CompressFormat.PNG,  quality, out );
				}
				else if (format.equalsIgnoreCase("jpg"))
				{
					bitmap.compress( Bitmap.CompressFormat.JPEG, quality, out );
				}
				
				imageData = out.toByteArray();
				out.close();
			}
		}
		catch (Exception ex)
		{
		
		}
		
		return imageData;
	}
	
	
	
	/**
	 * Create a Bundle object from an AS3 key-value pairs where both key and value are Strings
	 * 
	 * @param keys
	 * @param values
	 * @return
	 */
	public static Bundle FREKeyValueArraysToBundle (FREArray keys, FREArray values)
	{
		Bundle bundle = new Bundle();
		try
		{
			// Only pairs present in both arrays are used. For example, 3 keys and 2 values give 2
			// entries. A repeated key keeps its last value.
			long len = Math.min(keys.getLength(), values.getLength());
			for (int i = 0; i < len; i++)
			{
				try
				{
					bundle.putString(
							FREObjectToString( keys.getObjectAt( i ) ), 
							FREObjectToString( values.getObjectAt( i ) ) );
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			bundle = null;
		}
		
		return bundle;
	}
	
	

	/**
	 * Create a Bundle object from an AS3 key-value pairs where both key is a String, and the values is either a String or a Double
	 *
	 * @param keys
	 * @param values
	 * @return
	 */
	public static Bundle FREKeyValueArraysToBundleOfStringOrDouble (FREArray keys, FREArray values)
	{
		Bundle bundle = new Bundle();
		try
		{
			long len = Math.min(keys.getLength(), values.getLength());
			for (int i = 0; i < len; i++)
			{
				try
				{
					String key          = FREObjectToString( keys.getObjectAt( i ) );
					String value_string = FREObjectToString( values.getObjectAt( i ) );
					// -999999.0 is the "no number" sentinel shared with FREObjectToDouble. A real
					// value of -999999.0 is therefore not stored.
					double value_number = -999999.0;
					// The string form is tried first. The number is read only when the value is
					// not a string.
					if (value_string == null) {
						value_number = FREObjectToDouble( values.getObjectAt( i ) );
					}
					if (value_string != null) {
						bundle.putString( key, value_string );
					} else if (value_number != -999999.0) {
						bundle.putDouble( key, value_number );
					}

				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			bundle = null;
		}

		return bundle;
	}



	public static Boolean FREObjectToBool (FREObject obj)
	{
		// Returns null rather than false when the object can't be read as a Boolean.
		Boolean result = null;
		
		try
		{
			result = obj.getAsBool();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;
	}



	public static double FREObjectToDouble (FREObject obj)
	{
		// Callers compare against this sentinel to detect a non-numeric object.
		double result = -999999.0;
		
		try
		{
			result = obj.getAsDouble();
		}
		catch (FRETypeMismatchException ex)
		{
			result = -999999.0;
		}
		catch (Exception ex)
		{
			result = -999999.0;
			ex.printStackTrace();
		}
		
		return result;
	}



	public static String FREObjectToString (FREObject obj)
	{
		String result = null;
		
		try
		{
			result = obj.getAsString();
		}
		catch (FRETypeMismatchException ex)
		{
			result = null;
		}
		catch (Exception ex)
		{
			result = null;
			ex.printStackTrace();
		}
		
		return result;
	}
	
	
	
	/**
	 * Converts an AIR FREArray of numbers to a Java array of numbers
	 * 
	 * @param obj
	 * @return an int array containing the values
	 */
	public static int[] GetObjectAsArrayOfNumbers (FREArray obj)
	{
		int[] values = null;
		
		try
		{
			// If any element fails, the whole result becomes an empty array, not a partial one.
			int len = (int) obj.getLength();
			values = new int[len];
			for (int i = 0; i < len; i++)
			{
				values[i] = obj.getObjectAt( i ).getAsInt();
			}
		}
		catch (Exception ex)
		{
			values = new int[0];
		}
		
		return values;
	}
	
	
	
	/**
	 * Converts an AIR FREArray of strings to a Java array of strings
	 * 
	 * @param obj
	 * @return a String array containing the values
	 */
	public static String[] GetObjectAsArrayOfStrings (FREArray obj)
	{
		String[] values = null;
		
		try
		{
			// If any element fails, the whole result becomes an empty array, not a partial one.
			int len = (int) obj.getLength();
			values = new String[len];
			for (int i = 0; i < len; i++)
			{
				values[i] = obj.getObjectAt( i ).getAsString();
			}
		}
		catch (Exception ex)
		{
			values = new String[0];
		}
		
		return values;
	}
	

	///////////////////////////////////////////////////////////////////////////////////////////////
	//	LOGGING
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void handleException (FREContext context, Exception ex)
	{
		// Stack traces print only while DEBUG_ENABLED is set. The error event is sent regardless.
		if (DEBUG_ENABLED)
		{
			ex.printStackTrace();
		}
		
		if (context != null)
		{
			// The AS3 side receives the exception message as the ERROR event level.
			context.dispatchStatusEventAsync( ExtensionEvent.ERROR, ex.getMessage() );
		}
	}
	
	
	public static void log (String where, String message)
	{
		if (DEBUG_OUTPUTS_ENABLED)
		{
			// The tag looks like ID::where, so filtering on the extension ID catches every caller.
			android.util.Log.d( FacebookAPIExtension.ID + "::" + where, message );
		}
	}
	
	
	/**
	 * Moves view to index 0 of its parent, which must be a ViewGroup.
	 */
	public static void moveToBack (View view)
	{
		ViewGroup vg = (ViewGroup) view.getParent();
		int count = vg.indexOfChild( view );
		// Each pass sends the current first child to the end. For A,B,V: after A, the order is
		// B,V,A; after B, it is V,A,B.
		for (int i = 0; i < count; i++)
		{
			vg.bringChildToFront( vg.getChildAt( 0 ) );
		}
	}

}
