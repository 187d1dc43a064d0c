/*
 * Checks how FREUtils turns AIR values (strings, numbers, booleans, arrays and bitmap data) into
 * Java values. It runs on Robolectric so that Bundle and Bitmap work. Each test builds its inputs
 * with the local array helper and asserts both the normal result and what each converter gives
 * back for an object of the wrong type.
 */
package com.elsarix.extension.facebookapi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The conversions from AIR values that the Facebook functions rest on. */
@RunWith(RobolectricTestRunner.class)
public class FREUtilsTest
{
	/**
	 * Builds an FREArray that holds exactly the given elements in order; with no arguments it is
	 * an empty array.
	 */
	private static FREArray array(FREObject... elements) throws Exception
	{
		FREArray array = FREArray.newArray(elements.length);
		for (int i = 0; i < elements.length; i++)
		{
			array.setObjectAt(i, elements[i]);
		}
		return array;
	}

	@Test
	public void stringOrDoubleBundlesKeepEachTypeAndDropTheSentinel() throws Exception
	{
		// There are four keys but only three values: "extra" has no value and "none" carries
		// -999999.0. A bundle size of 2 shows that both are left out, while the int 7 comes back
		// through getDouble as 7.0.
		Bundle bundle = FREUtils.FREKeyValueArraysToBundleOfStringOrDouble(
				array(FREObject.newObject("name"), FREObject.newObject("score"), FREObject.newObject("none"), FREObject.newObject("extra")),
				array(FREObject.newObject("Ann"), FREObject.newObject(7), FREObject.newObject(-999999.0)));

		assertEquals("Ann", bundle.getString("name"));
		assertEquals(7.0, bundle.getDouble("score"), 0);
		assertEquals(2, bundle.size());
	}

	@Test
	public void stringListsAndArraysHandleWrongElementsTheirOwnWay() throws Exception
	{
		FREArray mixed = array(FREObject.newObject("a"), FREObject.newObject(true));

		// The list form keeps one entry per element and puts null for the boolean. The array forms
		// below instead answer an empty array as soon as any element has the wrong type.
		assertEquals(Arrays.asList("a", null), FREUtils.FREArrayToStringList(mixed));
		assertArrayEquals(new String[0], FREUtils.GetObjectAsArrayOfStrings(mixed));
		assertArrayEquals(new int[] {1, 2}, FREUtils.GetObjectAsArrayOfNumbers(array(FREObject.newObject(1), FREObject.newObject(2))));
		assertArrayEquals(new int[0], FREUtils.GetObjectAsArrayOfNumbers(mixed));
	}

	@Test
	public void scalarsAnswerNullOrTheSentinelForAnotherType() throws Exception
	{
		// Each scalar converter answers null, or -999999.0 for doubles, when the object holds
		// another AIR type; the string "1" is not parsed as a number.
		assertNull(FREUtils.FREObjectToBool(FREObject.newObject("true")));
		assertEquals(-999999.0, FREUtils.FREObjectToDouble(FREObject.newObject("1")), 0);
		assertNull(FREUtils.FREObjectToString(FREObject.newObject(1)));
		assertEquals(2.5, FREUtils.FREObjectToDouble(FREObject.newObject(2.5)), 0);
	}

	@Test
	public void bitmapDataBecomesAnImageOfTheChosenFormat() throws Exception
	{
		// A 3 by 2 bitmap; the width 3 is what the Bitmap conversion must keep.
		FREBitmapData bitmapData = FREBitmapData.newBitmapData(3, 2, false, new Byte[] {0, 0, (byte) 0xFF, (byte) 0xFF});

		byte[] png = FREUtils.FREBitmapDataObjectToImageByteArray(bitmapData, "PNG", 80);
		// PNG output starts with the bytes 0x89 'P' 'N' 'G'. The format name is matched without
		// regard to case ("PNG", "png", "jpg"). An unknown format such as "gif" gives an empty
		// array, and an object that is not bitmap data gives null.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		assertEquals(3, FREUtils.FREBitmapDataObjectToBitmap(bitmapData).getWidth());
		assertEquals(0, FREUtils.FREBitmapDataObjectToImageByteArray(bitmapData, "gif", 80).length);
		assertNull(FREUtils.FREBitmapDataObjectToImageByteArray(FREObject.newObject("not an image"), "png", 80));
		assertFalse(FREUtils.FREBitmapDataObjectToImageByteArray(bitmapData, "jpg", 80).length == 0);
	}
}
