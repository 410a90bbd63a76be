/*
 * Starts a login through ViewUtil.login using the server id from ActionScript, and reports any
 * exception as an OnLogin status event.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

/**
 * 登录函数
 * 
 */
public class LoginFunction implements FREFunction {
	private FREContext _context;
	private String TAG = "OnLogin";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {
			String serverId = args[0].getAsString();

			// Only the server id comes from ActionScript; the 0 and the "login" label are fixed
			// for every call.
			ViewUtil.login(serverId, 0, "login");

			Log.d(TAG, "Complete!");
		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		}
		return null;
	}

}
