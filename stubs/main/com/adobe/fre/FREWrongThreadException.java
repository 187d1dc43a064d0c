// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
	public FREWrongThreadException() { }

	public FREWrongThreadException(String message) { super(message); }
}
