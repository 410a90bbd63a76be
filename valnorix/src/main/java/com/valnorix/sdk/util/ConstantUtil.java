/*
 * Gives the request timestamp in whole seconds and the sdktitle and sdkversion strings, looked up
 * by name among the app's resources.
 */
package com.valnorix.sdk.util;

import android.content.Context;

public class ConstantUtil {
	/** Seconds since the epoch. */
	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * A missing string gives id 0, and getString(0) throws Resources.NotFoundException.
	 */
	public static String getSdktitle(Context context) {
		return context.getString(ResourceUtil.getResourcesIdByName(context, "string", "sdktitle"));
	}

	public static String getSdkversion(Context context) {
		return context.getString(ResourceUtil.getResourcesIdByName(context, "string", "sdkversion"));
	}
}
