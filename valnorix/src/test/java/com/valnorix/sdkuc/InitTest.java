/*
 * Tests init: with three arguments it reports "ok:" plus the game id on Starts and the stub server
 * records the game, but with one missing it reports an error on OnInit and posts nothing.
 */
package com.valnorix.sdkuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InitTest extends ExtensionHost {
	@Test
	public void initReportsTheStartToTheServer() throws Exception {
		call("init", "1001", "1.0", "abc");
		assertEquals("ok:1001", await("Starts"));
		assertTrue(server.startedGames.contains("1001"));
	}

	@Test
	public void initWithAMissingArgumentReportsAnErrorAndPostsNothing() throws Exception {
		// Counted first so that games recorded by earlier calls do not affect the comparison.
		int started = server.startedGames.size();
		call("init", "1001", "1.0");
		assertTrue(await("OnInit").startsWith("error:"));
		assertEquals(started, server.startedGames.size());
	}
}
