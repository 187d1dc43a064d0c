// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/** A native function that AS3 calls by the name its context registers it under. */
public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
