/*
 * Parses one comma-separated string of eight role fields from ActionScript, builds a loginGameRole
 * JSON report from six of them, and hands it with the user, role and server ids to
 * ViewUtil.submitGameInfo. Parsed values are stored in fields, so each call overwrites the values
 * from the previous call.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitGameInfoFunction implements FREFunction {
	private FREContext _context;
	private String TAG = "SubmitGameInfoFunction";
	private String serverId = "";
	private String roleId = "";
	private String roleName = "";
	private String roleLevel = "";
	private String zoneId = "";
	private String zoneName = "";
	private String userId = "";
	private String CTIME = "";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		Log.e(TAG, "submitGameInfo");
		try {
			String info = args[0].getAsString();
			// serverId,roleId,roleName,roleLevel,zoneId,zoneName,userId,CTIME
			String[] temp = info.split(",");
			serverId = temp[0];
			roleId = temp[1];
			roleName = temp[2];
			roleLevel = temp[3];
			zoneId = temp[4];
			zoneName = temp[5];
			userId = temp[6];
			CTIME = temp[7];
		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG, "error:" + e.getMessage());
			return null;
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "loginGameRole"); //上报数据类型，登录： loginGameRole
			jsonObject.put("roleId", roleId); //角色id
			jsonObject.put("roleName", roleName); //角色名
			jsonObject.put("roleLevel", roleLevel); //角色等级
			jsonObject.put("zoneId", zoneId); //区服id
			jsonObject.put("zoneName", zoneName); //区服名称
			jsonObject.put("CTIME", CTIME); //角色创建时间
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ViewUtil.submitGameInfo(userId, roleId, serverId, jsonObject.toString());
		return null;
	}

}
