/*
 * One server on a fixed port serves the whole test class, while each test gets a new Activity,
 * extension and context. Tests call functions by name through call, then wait with await. await
 * pumps the main looper and scans context.events from seen, the index just past the last event it
 * returned, so no event is returned twice. init and login chain these steps for the common start.
 */
package com.valnorix.sdkuc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.channel.ChannelSdk;
import stubs.server.SdkServer;

/**
 * Does the AIR host's part for the tests: the SDK server stand-in, an Activity, the extension and its context.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ExtensionHost {
	protected static SdkServer server;
	protected Activity host;
	protected FREContext context;
	private int seen;

	@BeforeClass
	public static void startServer() throws IOException {
		// The fixed port means a second server in the same JVM fails to bind. Users, roles and
		// orders stored by one test are still there for the next test of the class.
		server = SdkServer.start(SdkServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startHost() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		ANEExtension extension = new ANEExtension();
		extension.initialize();
		context = extension.createContext(ANEExtension.EXTENSION_ID);
		context.setActivity(host);
	}

	protected FREObject call(String name, String... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = FREObject.newObject(args[i]);
		}
		// A name the context does not list throws NullPointerException here rather than failing
		// with a message.
		return context.getFunctions().get(name).call(context, objects);
	}

	/** Runs the main thread until the condition holds, for at most five seconds. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 passes of a 10 ms sleep plus idle make about five seconds. The condition is checked
		// once more after the loop, so an idle that satisfies it on the last pass still counts.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** The level of the next status event with this code, waiting for it. */
	protected String await(final String code) throws InterruptedException {
		waitFor(() -> indexOf(code) >= 0);
		// seen only moves forward. If events A then B arrive, awaiting B first skips past A, and a
		// later await for A times out.
		seen = indexOf(code) + 1;
		return context.events.get(seen - 1)[1];
	}

	private int indexOf(String code) {
		for (int i = seen; i < context.events.size(); i++) {
			if (context.events.get(i)[0].equals(code)) {
				return i;
			}
		}
		return -1;
	}

	protected boolean dispatched(String code) {
		return indexOf(code) >= 0;
	}

	/**
	 * Waits for the OnPay event of a paid order, "<order id>:<extra data>", and checks that the server has the order
	 * paid and that the channel was asked for its price.
	 */
	protected void awaitPaid(String extraData, String price) throws InterruptedException {
		String paid = await("OnPay");
		// The order id is the text before the first colon. Extra data that contains colons is
		// still compared whole on the next line.
		String orderId = paid.split(":")[0];
		assertEquals(orderId + ":" + extraData, paid);
		assertEquals("yes", server.orders.get(orderId).get("paid"));
		// Polled rather than read at once, because the OnPay event alone does not show that the
		// channel's payment has already been called.
		waitFor(() -> orderId.equals(ChannelSdk.payOrderId));
		assertEquals(price, ChannelSdk.payAmount);
	}

	/** init as the game calls it, waiting for the server's answer. */
	protected void init() throws Exception {
		// Game id 1001, app version 1.0 and fvalue abc; CreateRoleTest expects this 1001 on the
		// posted role.
		call("init", "1001", "1.0", "abc");
		await("Starts");
	}

	/** init, then login on server s1; returns the verified user id. */
	protected String login() throws Exception {
		init();
		call("login", "s1");
		// Drops the "ok:" prefix, so "ok:10001" gives 10001. A failed answer such as "fail:x"
		// would give "l:x".
		return await("OnLogin").substring(3);
	}
}
