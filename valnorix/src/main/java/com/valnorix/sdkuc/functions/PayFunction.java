/*
 * Forwards five positional strings (user id, role id, server id, remark, extra data) to
 * ViewUtil.pay and reports failures as OnPay status events.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class PayFunction implements FREFunction {
	private FREContext _context;
	private String TAG = "OnPay";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {
			String userid = args[0].getAsString();
			String roleid = args[1].getAsString();
			String severid = args[2].getAsString();
			String remark = args[3].getAsString();
			String extradata = args[4].getAsString();
			// The server id is passed on but left out of this log line, and no success event or
			// log follows the pay call.
			Log.d(TAG, "   userid:" + userid + "   roleid:" + roleid + "   remark:" + remark + "   extradata:" + extradata);

			ViewUtil.pay(userid, roleid, severid, remark, extradata);
		} catch (Exception e) {
			
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		}
		return null;
	}

}
