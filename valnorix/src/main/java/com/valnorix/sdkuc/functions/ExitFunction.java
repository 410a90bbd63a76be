/*
 * Forwards an ActionScript logout request with a user id and a server id to ViewUtil.logout, and
 * reports any exception as an OnLogout status event.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class ExitFunction implements FREFunction {
	private FREContext _context;
	private String TAG = "OnLogout";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {
			String userid = args[0].getAsString();
			String severid = args[1].getAsString();

			// Passes TAG as the final argument, the same string that the catch below uses as the
			// error event code.
			ViewUtil.logout(userid, severid, TAG);

			Log.d(TAG, "Complete!");

		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		}
		return null;
	}

}
