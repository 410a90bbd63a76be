/*
 * Sends one blocking HTTP request through the Apache client and returns the response body as text.
 * The caller picks GET, POST or DELETE with the int constants and passes name/value pairs. GET
 * appends them as a URL-encoded query string, POST sends them as a UTF-8 form body, and DELETE
 * puts the form-encoded pairs after a question mark. The string constants are relative endpoint
 * names, not full addresses.
 */
package com.valnorix.sdk.util;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpTool {
	public static final int GET = 1, POST = 2, DELETE = 3;

	public static final String LOGIN_URL = "sdk.login.php";
	public static final String REG_URL = "sdk.reg.php";
	public static final String USERVERIFY_URL = "sdk.userverify.php";

	public static final String LOGOUT_URL = "sdk.logout.php";
	public static final String STARTS_URL = "sdk.starts.php";
	public static final String ADDROLE_URL = "sdk.addrole.php";
	public static final String IOSPAY_URL = "sdk.iospay.php";// 支付
	public static final String WEBURL_URL = "sdk.weburl.php";
	public static final String GETORDERID_URL = "sdk.getorderid.php";
	public static final String PAYOK_URL = "sdk.payok.php";
	public static final String QUICKREG_URL = "sdk.quickreg.php";
	public static final String CHECKSESSION_URL = "sdk.checksession.php";

	/**
	 * 根据get or post 方式获取对应结果
	 * 
	 * @param url
	 * @param params
	 *            ,参数
	 * @param mothedType
	 *            ,get or post方式
	 */
	public static String getRequestInfo(String url,
			List<BasicNameValuePair> params, int mothedType) throws IOException {
		// Stays "error" unless the status is exactly 200, and the body of any other response is
		// never read.
		String info = "error";
		// 1. 获得连接客户端
		DefaultHttpClient client = new DefaultHttpClient();
		HttpUriRequest request = null;

		switch (mothedType) {
		case GET:
			StringBuilder sb = new StringBuilder(url);
			if (params != null && !params.isEmpty()) {
				sb.append('?');
				for (BasicNameValuePair param : params) {
					sb.append(param.getName()).append('=')
							.append(URLEncoder.encode(param.getValue()))
							.append('&');
				}
				// Drops the '&' left after the last pair. For example, "a.php" with (u,1) and
				// (p,"x y") builds "a.php?u=1&p=x+y&" and becomes "a.php?u=1&p=x+y". Only values
				// are encoded, not names.
				sb.deleteCharAt(sb.length() - 1);
			}
			Log.i("info", "request url:  " + sb.toString());
			request = new HttpGet(sb.toString());
			break;

		case POST:
			request = new HttpPost(url);
			if (params != null && !params.isEmpty()) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						"utf-8");
				((HttpPost) request).setEntity(entity);
			}
			break;
		case DELETE:
			request = new HttpDelete(url);
			if (params != null && !params.isEmpty()) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						"utf-8");
				// Replaces the request built just above so the pairs travel in the query string.
				// EntityUtils.toString reads the entity's encoded text, such as "u=1&p=x".
				request = new HttpDelete(url + "?" + EntityUtils.toString(entity));
			}
			break;

		default:
			break;
		}

		// 3. 解析反回的值，返回
		HttpResponse response = client.execute(request);

		int statusCode = response.getStatusLine().getStatusCode();// 获取请求是否成功
		if (statusCode == HttpStatus.SC_OK) {
			info = EntityUtils.toString(response.getEntity());
		}
		// Every call makes its own client, so closing its connection manager here frees that
		// call's connections and nothing is shared between calls.
		client.getConnectionManager().shutdown();
		Log.i("info", info);
		return info;
	}
}
