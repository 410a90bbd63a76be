/*
 * Forwards four positional string arguments (user id, URL type, URL, server id) from ActionScript
 * to ViewUtil.weburl, logs them first, and reports any exception as an OnGetUrl status event.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class GetUrlFunction implements FREFunction {
	private FREContext _context;
	private String TAG = "OnGetUrl";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {
			// A missing argument or a failed string conversion throws here, so ViewUtil.weburl is
			// skipped and the error is dispatched instead.
			String userid = args[0].getAsString();
			String urltype = args[1].getAsString();
			String url = args[2].getAsString();
			String serverid = args[3].getAsString();
			Log.d(TAG, "userid:" + userid + "   urltype:" + urltype + "  url:" + url + "  serverid:" + serverid);
			ViewUtil.weburl(userid, urltype, url, serverid);
			Log.d(TAG, "Complete!");
		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		}
		return null;
	}

}
