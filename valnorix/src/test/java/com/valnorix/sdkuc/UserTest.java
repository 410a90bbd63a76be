/*
 * Tests login, userInfo and logout against the stub server, and a DELETE request sent straight
 * through HttpTool. userInfo returns the user as a JSON string and also sends it on UserInfo.
 * After logout it returns an empty string.
 */
package com.valnorix.sdkuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnorix.sdk.util.HttpTool;

import java.util.Collections;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

import stubs.server.SdkServer;

public class UserTest extends ExtensionHost {
	@Test
	public void loginKeepsTheUserThatTheServerVerified() throws Exception {
		String userid = login();
		assertTrue(server.loggedIn.contains(userid));
		// The call returns the user at once, and the same text is then dispatched as UserInfo.
		JSONObject user = new JSONObject(call("userInfo").getAsString());
		assertEquals(userid, user.getString("userid"));
		assertEquals("s1", user.getString("serverid"));
		assertEquals(user.toString(), await("UserInfo"));
	}

	@Test
	public void logoutForgetsTheUser() throws Exception {
		String userid = login();
		call("logout", userid, "s1");
		assertEquals("ok:" + userid, await("OnLogout"));
		assertEquals("", call("userInfo").getAsString());
		assertFalse(server.loggedIn.contains(userid));
	}

	@Test
	public void logoutWithOneArgumentReportsAnErrorAndKeepsTheUser() throws Exception {
		String userid = login();
		// Missing the server id, logout reports an error and userInfo still holds the user.
		call("logout", userid);
		assertTrue(await("OnLogout").startsWith("error:"));
		assertTrue(call("userInfo").getAsString().contains(userid));
	}

	@Test
	public void aDeleteRequestSendsItsParameters() throws Exception {
		String userid = login();
		// The server answers "ok:" plus the userid only if the parameter arrived with the DELETE,
		// and it then logs the user out.
		assertEquals("ok:" + userid, HttpTool.getRequestInfo("http://127.0.0.1:" + SdkServer.PORT + "/sdk.logout.php",
				Collections.singletonList(new BasicNameValuePair("userid", userid)), HttpTool.DELETE));
		assertFalse(server.loggedIn.contains(userid));
	}
}
