package com.adobe.fre;

/**
 * Stand-in for Adobe AIR's exception for an FREObject used off the host's thread.
 */
public class FREWrongThreadException extends Exception {
}
