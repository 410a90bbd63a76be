package com.valnorix.sdkuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import stubs.channel.ChannelSdk;

public class ChannelTest extends ExtensionHost {
	@Test
	public void submitGameInfoHandsTheRoleToTheChannel() throws Exception {
		login();
		// Comma-separated fields. The keys checked below show the mapping: r1 is roleId, Hero is
		// roleName, 12 is roleLevel, North is zoneName and the last field is CTIME.
		call("submitGameInfo", "s1,r1,Hero,12,z1,North,10001,1700000000");
		assertEquals("ok:submitted", await("SubmitRoleInfo"));
		JSONObject role = new JSONObject(ChannelSdk.roleData);
		assertEquals("loginGameRole", role.getString("type"));
		assertEquals("r1", role.getString("roleId"));
		assertEquals("Hero", role.getString("roleName"));
		assertEquals("12", role.getString("roleLevel"));
		assertEquals("North", role.getString("zoneName"));
		assertEquals("1700000000", role.getString("CTIME"));
	}

	@Test
	public void submitGameInfoWithTooFewFieldsReportsAnErrorAndSubmitsNothing() throws Exception {
		init();
		ChannelSdk.roleData = null;
		call("submitGameInfo", "s1,r1,Hero");
		assertTrue(await("SubmitGameInfoFunction").startsWith("error:"));
		assertNull(ChannelSdk.roleData);
	}

	@Test
	public void theFloatingButtonIsShownThenHidden() throws Exception {
		init();
		call("showPoupWindow");
		assertTrue(ChannelSdk.floatButtonShown);
		// showPoupWindow is called with no arguments, so 100 and 50 come from the extension, not
		// the test.
		assertEquals(100, ChannelSdk.floatButtonX);
		assertEquals(50, ChannelSdk.floatButtonY);
		call("dismissPoupWindow");
		assertFalse(ChannelSdk.floatButtonShown);
	}

	@Test
	public void quitGameGivesTheChannelsExitAnswer() throws Exception {
		init();
		call("quitGame");
		assertEquals("ok:exit", await("QuitGame"));
	}
}
