/*
 * Bridges an ActionScript call to ViewUtil.addrole, reading four string arguments by position and
 * reporting any failure back as an asynchronous OnCreatRole status event.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class CreatRoleFunction implements FREFunction{
	private FREContext _context;  
	private String TAG = "OnCreatRole";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {
			
			// The arguments are positional: user id, role id, role name, server id. A missing one
			// throws inside the try, so addrole is skipped and the error is dispatched instead.
			String userid = args[0].getAsString();
			String roleid = args[1].getAsString();
			String rolename = args[2].getAsString();
			String severid = args[3].getAsString();
			
			ViewUtil.addrole(userid, roleid, rolename, severid, "addrole");

			Log.d(TAG, "Complete!");
		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG,"error:" + e.getMessage());
		}
	return null;
	}
}
