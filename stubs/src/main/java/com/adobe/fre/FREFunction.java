package com.adobe.fre;

/**
 * Stand-in for Adobe AIR's native function: the host calls it when ActionScript calls the function's name.
 */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
