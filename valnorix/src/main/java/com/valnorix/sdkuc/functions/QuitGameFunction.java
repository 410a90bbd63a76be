/*
 * Triggers ViewUtil.quitGame with a fixed label, ignores any arguments, and reports an exception
 * to ActionScript as a QuitGame status event.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class QuitGameFunction implements FREFunction {
	private FREContext _context;
	private String TAG = "QuitGame";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {

			ViewUtil.quitGame("quitGame");

			// Logged only when quitGame returns without throwing.
			Log.d(TAG, "Complete!");
		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		}
		return null;
	}

}
