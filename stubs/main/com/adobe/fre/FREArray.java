// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

import java.util.Arrays;

/** An AS3 Array. */
public class FREArray extends FREObject
{
	/**
	 * The length is fixed at newArray, since this stub lacks setLength, which AIR's FREArray has.
	 */
	private final FREObject[] elements;

	private FREArray(int numElements)
	{
		super(null);
		elements = new FREObject[numElements];
	}

	public static FREArray newArray(int numElements) throws FREWrongThreadException
	{
		return new FREArray(numElements);
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException
	{
		return elements.length;
	}

	public FREObject getObjectAt(long index) throws FREInvalidObjectException, FREWrongThreadException
	{
		return elements[(int) index];
	}

	public void setObjectAt(long index, FREObject value) throws FREInvalidObjectException, FREWrongThreadException
	{
		elements[(int) index] = value;
	}

	@Override
	public String toString()
	{
		return Arrays.toString(elements);
	}
}
