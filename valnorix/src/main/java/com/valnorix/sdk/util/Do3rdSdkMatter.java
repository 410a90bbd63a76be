/*
 * One shared instance, made by getInstance and bound to an Activity by init, passes ViewUtil's
 * sign-in, exit, floating-button, role and payment calls to ChannelSdk and turns each channel
 * callback into an Answer string. init must come first: until then mActivity and mIapUtils are
 * null, so every channel call gets a null Activity and getIapUtils gives null. keepUser holds the
 * verified user from login until logout, and getUserInfo reads it.
 */
package com.valnorix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.channel.ChannelSdk;

/**
 * Joins the SDK to the third-party channel SDK (sign-in, exit, floating button, role data, payment) and keeps the
 * logged-in user. The channel's answers reach ViewUtil as "ok:<data>" or "fail:<data>".
 */
public class Do3rdSdkMatter {
	private static Do3rdSdkMatter instance;
	private Activity mActivity;
	private IapUtils mIapUtils;
	private String userid, serverid, token;

	/**
	 * Made lazily on first use; synchronized so two threads calling at once cannot each make one.
	 */
	public static synchronized Do3rdSdkMatter getInstance() {
		if (instance == null) {
			instance = new Do3rdSdkMatter();
		}
		return instance;
	}

	/**
	 * Each call replaces the Activity and builds a new IapUtils, which reads sdk_base_url again.
	 */
	public void init(Activity activity) {
		mActivity = activity;
		mIapUtils = new IapUtils(activity);
	}

	public IapUtils getIapUtils() {
		return mIapUtils;
	}

	/**
	 * SUCCESS maps to "ok:" and every other code to "fail:". For example, UNPAID with data 900001
	 * becomes "fail:900001".
	 */
	private static ChannelSdk.Callback callback(final ViewUtil.Answer answer) {
		return new ChannelSdk.Callback() {
			@Override
			public void onResult(int code, String data) {
				answer.onAnswer((code == ChannelSdk.SUCCESS ? "ok:" : "fail:") + data);
			}
		};
	}

	/** The channel's sign-in; its answer is "ok:<session token>". */
	public void login(ViewUtil.Answer answer) {
		ChannelSdk.login(mActivity, callback(answer));
	}

	/**
	 * The values stay until logout or the next successful login replaces them.
	 */
	public void keepUser(String userid, String serverid, String token) {
		this.userid = userid;
		this.serverid = serverid;
		this.token = token;
	}

	public void logout() {
		keepUser(null, null, null);
	}

	/** The logged-in user as JSON (userid, serverid, token), or "" when nobody is logged in. */
	public String getUserInfo() {
		// userid alone decides whether anyone is logged in. A null serverid or token is left out
		// of the JSON, because org.json's put drops a mapping whose value is null.
		if (userid == null) {
			return "";
		}
		try {
			return new JSONObject().put("userid", userid).put("serverid", serverid).put("token", token).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	public void exit(ViewUtil.Answer answer) {
		ChannelSdk.exit(mActivity, callback(answer));
	}

	public void showFloatButton(int x, int y) {
		ChannelSdk.showFloatButton(mActivity, x, y);
	}

	public void hideFloatButton() {
		ChannelSdk.hideFloatButton(mActivity);
	}

	public void submitRoleData(String json, ViewUtil.Answer answer) {
		ChannelSdk.submitRoleData(json, callback(answer));
	}

	/** Hands the order and the product's price to the channel's payment. */
	public void do3rdPayment(Context context, String roleid, String serverid, String orderId,
			ProductBean productBean, String extraData) {
		// roleid and serverid only reach the log. The channel gets the order id, the product's
		// price as text, and the extra data.
		Log.i("info", "do3rdPayment roleid:" + roleid + " serverid:" + serverid + " orderId:" + orderId);
		ChannelSdk.pay(context, orderId, productBean.getPrice(), extraData, callback(new ViewUtil.Answer() {
			@Override
			public void onAnswer(String result) {
				// The channel's answer is only logged; no observer is told of it here.
				Log.i("info", "channel payment: " + result);
			}
		}));
	}
}
