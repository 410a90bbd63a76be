/*
 * Reads six positional strings from ActionScript, passes them to ViewUtil.payRequest, then echoes
 * the pay-request string back as an OnPay status event.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class PayRequestFunction implements FREFunction {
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
			String m_payRequest = args[5].getAsString();
			Log.d(TAG, "   userid:" + userid + "   roleid:" + roleid + "   remark:" + remark + "   extradata:" + extradata);
            Log.i("info","m_payRequest:::    "+m_payRequest);
			// The pay-request string goes before extradata here, although it arrives after it in
			// args.
			ViewUtil.payRequest(userid, roleid, severid, remark,m_payRequest,extradata );
			// Sent only if payRequest returns without throwing; this and the error path share the
			// OnPay code and differ by their "m_payRequest:" or "error:" prefix.
			_context.dispatchStatusEventAsync(TAG, "m_payRequest:"
					+ m_payRequest);
		} catch (Exception e) {
			
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
		}
		return null;
	}

}
