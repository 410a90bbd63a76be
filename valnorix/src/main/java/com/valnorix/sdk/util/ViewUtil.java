/*
 * Static entry points share state set by initialize: the Activity, the game id and the
 * Do3rdSdkMatter instance. initialize must therefore run before any other call, and both observers
 * must be registered before answers arrive, since they are called without null checks. Server
 * requests go through post, which signs them, sends them on a new thread and hands the Answer back
 * on the main looper; channel calls go through Do3rdSdkMatter, and their answers are not moved to
 * the main thread here. login chains the two: channel token, then server verification, then
 * keepUser.
 */
package com.valnorix.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The SDK's entry points for the extension's functions. Each posts to the SDK server, or drives the channel SDK
 * through Do3rdSdkMatter, and hands the answer to the registered observers on the main thread.
 */
public class ViewUtil {
	public static final String SDK_PLATFORM = "android";
	private final static String SIGN_KEY = "YOUR_SIGN_KEY";

	public static Activity mContext;
	public static String mGameid;
	public static SharedPreferences sp;
	public static Do3rdSdkMatter mDo3rdSdkMatter;
	/**
	 * pay sets this before starting its Activity, and each later pay replaces it; the value does
	 * not travel in the Intent.
	 */
	public static String pay_extradata;
	public static String payrequest_extradata;
	private static IKXResultObserver mResultObserver;
	private static IKXPayObserver mPayObserver;

	/** An answer of the SDK server or of the channel SDK: "ok:<value>" or "fail:<why>". */
	public interface Answer {
		void onAnswer(String result);
	}

	/**
	 * Only one observer is kept; registering another replaces it.
	 */
	public static void registerIKSResultObserver(IKXResultObserver observer) {
		mResultObserver = observer;
	}

	public static void regisgerIkXPayObserver(IKXPayObserver observer) {
		mPayObserver = observer;
	}

	/**
	 * Posts the named request with the key/value pairs given, in the form of PaymentBaseActivity's requests, off
	 * the main thread; the answer comes back on the main thread.
	 */
	private static void post(final String name, final Answer answer, String... keyValues) {
		// The signed text is the timestamp, then each value in argument order, then the platform
		// and SIGN_KEY, with no separators and no keys. For timestamp 1700000000 and values 1001,
		// 1.0 and abc it is "170000000010011.0abcandroid" followed by the key; sdktitle and
		// sdkversion are not signed.
		String timestamp = ConstantUtil.getTimestamp();
		StringBuilder sign = new StringBuilder(timestamp);
		final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("timestamp", timestamp));
		// keyValues must alternate key and value; an odd count throws
		// ArrayIndexOutOfBoundsException. A null value is sent as null but signed as the text
		// "null".
		for (int i = 0; i < keyValues.length; i += 2) {
			params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
			sign.append(keyValues[i + 1]);
		}
		params.add(new BasicNameValuePair("platform", SDK_PLATFORM));
		// These reads go through mContext, so a post before initialize throws NullPointerException
		// on the caller's thread.
		params.add(new BasicNameValuePair("sdktitle", ConstantUtil.getSdktitle(mContext)));
		params.add(new BasicNameValuePair("sdkversion", ConstantUtil.getSdkversion(mContext)));
		params.add(new BasicNameValuePair("sign", MD5.encryption(sign + SDK_PLATFORM + SIGN_KEY)));
		// The handler is bound to the main looper, so the answer runs on the main thread whichever
		// thread called post.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String result;
				try {
					// An IOException becomes "fail:<message>", so callers see one answer form. Any
					// other exception ends the thread and no answer ever arrives.
					result = HttpTool.getRequestInfo(mDo3rdSdkMatter.getIapUtils().BASE_URL + name, params,
							HttpTool.POST);
				} catch (IOException e) {
					result = "fail:" + e.getMessage();
				}
				final String info = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						answer.onAnswer(info);
					}
				});
			}
		}.start();
	}

	public static void initialize(Activity activity, String gameId, String appversion, String fvalue, String tag) {
		Log.d(tag, "gameId:" + gameId);
		mContext = activity;
		mGameid = gameId;
		// sp, mContext and mDo3rdSdkMatter are set before the post, which needs the last two.
		sp = PreferenceManager.getDefaultSharedPreferences(activity);
		mDo3rdSdkMatter = Do3rdSdkMatter.getInstance();
		mDo3rdSdkMatter.init(activity);
		post(HttpTool.STARTS_URL, new Answer() {
			@Override
			public void onAnswer(String result) {
				// If no result observer is registered when this answer arrives, this throws
				// NullPointerException on the main thread.
				mResultObserver.startsResult(result);
			}
		}, "gameid", gameId, "appversion", appversion, "fvalue", fvalue);
	}

	public static void login(final String serverId, int type, String tag) {
		// type only reaches the log.
		Log.d(tag, "serverId:" + serverId + " type:" + type);
		mDo3rdSdkMatter.login(new Answer() {
			@Override
			public void onAnswer(String result) {
				// A channel failure goes to the observer unchanged, and nothing is posted to the
				// server.
				if (!result.startsWith("ok:")) {
					mResultObserver.loginResult(result);
					return;
				}
				// Drops the "ok:" prefix: "ok:abc" gives the token "abc".
				final String token = result.substring(3);
				post(HttpTool.USERVERIFY_URL, new Answer() {
					@Override
					public void onAnswer(String result) {
						// Only an answer whose text before the first colon is "ok" keeps a user,
						// with the id taken between the first and any second colon: "ok:10001"
						// keeps 10001. A failed answer leaves the previously kept user as it was.
						if ("ok".equals(result.split(":")[0])) {
							mDo3rdSdkMatter.keepUser(result.split(":")[1], serverId, token);
						}
						mResultObserver.loginResult(result);
					}
				}, "gameid", mGameid, "serverid", serverId, "token", token);
			}
		});
	}

	public static void logout(String userid, String serverid, String tag) {
		Log.d(tag, "userid:" + userid + " serverid:" + serverid);
		// The kept user is dropped before the server answers, so getUserInfo gives "" even if the
		// server then reports a failure.
		mDo3rdSdkMatter.logout();
		post(HttpTool.LOGOUT_URL, new Answer() {
			@Override
			public void onAnswer(String result) {
				mResultObserver.logoutResult(result);
			}
		}, "userid", userid, "gameid", mGameid, "serverid", serverid);
	}

	public static void addrole(String userid, String roleid, String rolename, String serverid, String tag) {
		Log.d(tag, "userid:" + userid + " roleid:" + roleid);
		post(HttpTool.ADDROLE_URL, new Answer() {
			@Override
			public void onAnswer(String result) {
				mResultObserver.addroleResult(result);
			}
		}, "userid", userid, "roleid", roleid, "rolename", rolename, "gameid", mGameid, "serverid", serverid);
	}

	/** On "ok:<address>" shows that page in UrlShowActivity. */
	public static void weburl(String userid, String urltype, String url, String serverid) {
		post(HttpTool.WEBURL_URL, new Answer() {
			@Override
			public void onAnswer(String result) {
				Log.i("info", "weburl: " + result);
				// A failed answer is only logged. On success the page address is everything after
				// the first three characters.
				if (result.startsWith("ok:")) {
					mContext.startActivity(new Intent(mContext, UrlShowActivity.class).putExtra("url",
							result.substring(3)));
				}
			}
		}, "userid", userid, "urltype", urltype, "url", url, "gameid", mGameid, "serverid", serverid);
	}

	public static void submitGameInfo(String userId, String roleId, String serverId, String json) {
		// userId, roleId and serverId only reach the log; the channel gets json unchanged.
		Log.d("submitGameInfo", "userId:" + userId + " roleId:" + roleId + " serverId:" + serverId);
		mDo3rdSdkMatter.submitRoleData(json, new Answer() {
			@Override
			public void onAnswer(String result) {
				mResultObserver.submitRoleInfoResult(result);
			}
		});
	}

	public static void showPoupWindow(int x, int y) {
		mDo3rdSdkMatter.showFloatButton(x, y);
	}

	public static void dismissPoupWindow() {
		mDo3rdSdkMatter.hideFloatButton();
	}

	public static void quitGame(String tag) {
		Log.d(tag, "quitGame");
		mDo3rdSdkMatter.exit(new Answer() {
			@Override
			public void onAnswer(String result) {
				mResultObserver.quitResult(result);
			}
		});
	}

	/**
	 * Builds the Intent the two payment screens share. The extra data is not among its extras; it
	 * goes in the static fields.
	 */
	private static Intent payIntent(Class<?> activity, String userid, String roleid, String serverid,
			String remark) {
		return new Intent(mContext, activity).putExtra("userid", userid).putExtra("roleid", roleid)
				.putExtra("serverid", serverid).putExtra("remark", remark);
	}

	public static void pay(String userid, String roleid, String serverid, String remark, String extradata) {
		pay_extradata = extradata;
		mContext.startActivity(payIntent(PayActivity.class, userid, roleid, serverid, remark));
	}

	public static void payRequest(String userid, String roleid, String serverid, String remark, String payRequest,
			String extradata) {
		payrequest_extradata = extradata;
		mContext.startActivity(payIntent(PayRequestActivity.class, userid, roleid, serverid, remark)
				.putExtra("payRequest", payRequest));
	}

	/**
	 * Throws NullPointerException if no pay observer was registered.
	 */
	public static void notifybillingResult(String msg) {
		mPayObserver.billingResult(msg);
	}
}
