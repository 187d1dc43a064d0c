/*
 * Holds one shared event code constant, whose value is its lowercase name.
 */
package com.elsarix.extension.facebookapi.events;

public class ExtensionEvent
{
	public static final String ERROR = "error";
}
