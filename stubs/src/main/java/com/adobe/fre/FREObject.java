package com.adobe.fre;

/**
 * Stand-in for Adobe AIR's FREObject: an ActionScript value handed between the host and the extension. Only
 * strings are used by this extension.
 */
public class FREObject {
	private final String value;

	private FREObject(String value) {
		this.value = value;
	}

	/**
	 * Never throws here, unlike AIR, which throws it when called off the runtime's calling thread.
	 */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() {
		return value;
	}
}
