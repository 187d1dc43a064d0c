// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/** The class an AIR app loads for an extension; the runtime asks it for contexts. */
public interface FREExtension
{
	FREContext createContext(String contextType);

	void dispose();

	void initialize();
}
