package com.adobe.fre;

/**
 * Stand-in for Adobe AIR's native extension entry point (the host API is not served by any registry).
 * The AIR runtime makes the extension, calls initialize, then createContext, and dispose at the end.
 */
public interface FREExtension {
	void initialize();

	FREContext createContext(String extId);

	void dispose();
}
