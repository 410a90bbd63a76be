/*
 * Fetches a user-info string from the Do3rdSdkMatter singleton and sends it to ActionScript both
 * as a UserInfo status event and as the return value.
 */
package com.valnorix.sdkuc.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valnorix.sdk.util.Do3rdSdkMatter;

public class UserInfoFunction implements FREFunction {

	private FREContext _context;
	private String TAG = "UserInfo";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		String userInfoStr = Do3rdSdkMatter.getInstance().getUserInfo();
		FREObject object = null;
		try {
			object = FREObject.newObject(userInfoStr);
			_context.dispatchStatusEventAsync(TAG, userInfoStr);
			return FREObject.newObject(userInfoStr);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return object;
	}
}
