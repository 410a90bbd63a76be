/*
 * Every resource lookup in the SDK goes through here by name, so a misspelt name shows up only as
 * id 0 at the point of use.
 */
package com.valnorix.sdk.util;

import android.content.Context;

public class ResourceUtil {
	/** The id of the resource of the given type and name in the app's package, or 0 when there is none. */
	public static int getResourcesIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
