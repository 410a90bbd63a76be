package com.valnorix.sdkuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class CreateRoleTest extends ExtensionHost {
	@Test
	public void createRoleRegistersTheRoleWithTheServer() throws Exception {
		String userid = login();
		call("createRole", userid, "r1", "Hero", "s1");
		assertEquals("ok:r1", await("OnCreatRole"));
		Map<String, String> role = server.roles.get("r1");
		assertEquals("Hero", role.get("rolename"));
		assertEquals(userid, role.get("userid"));
		assertEquals("1001", role.get("gameid"));
	}

	@Test
	public void createRoleWithThreeArgumentsReportsAnErrorAndPostsNothing() throws Exception {
		init();
		call("createRole", "10001", "r2", "Hero");
		assertTrue(await("OnCreatRole").startsWith("error:"));
		// The server's roles outlive each test, and no other test uses r2, so its absence shows
		// this call posted nothing.
		assertTrue(!server.roles.containsKey("r2"));
	}
}
