// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

import java.nio.ByteBuffer;

/** An AS3 BitmapData: 32-bit pixels, read between acquire and release. */
public class FREBitmapData extends FREObject
{
	private final int width;
	private final int height;
	private final ByteBuffer bits;

	private FREBitmapData(int width, int height, ByteBuffer bits)
	{
		super(null);
		this.width = width;
		this.height = height;
		this.bits = bits;
	}

	/** fillColor holds the four bytes of one pixel, repeated over the whole image. */
	public static FREBitmapData newBitmapData(int width, int height, boolean transparent, Byte[] fillColor) throws FREWrongThreadException
	{
		ByteBuffer bits = ByteBuffer.allocate(width * height * 4);
		while (bits.hasRemaining())
		{
			bits.put(fillColor[bits.position() % 4]);
		}
		return new FREBitmapData(width, height, bits);
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException
	{
	}

	public void release() throws FREInvalidObjectException, FREWrongThreadException
	{
	}

	public int getWidth() throws FREInvalidObjectException, FREWrongThreadException
	{
		return width;
	}

	public int getHeight() throws FREInvalidObjectException, FREWrongThreadException
	{
		return height;
	}

	public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException
	{
		return (ByteBuffer) bits.duplicate().rewind();
	}

	@Override
	public String toString()
	{
		return "BitmapData(" + width + "x" + height + ")";
	}
}
