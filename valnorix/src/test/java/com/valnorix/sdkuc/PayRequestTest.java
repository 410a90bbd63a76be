/*
 * Tests payRequest, which takes a JSON product request, echoes it on OnPay and starts
 * PayRequestActivity with it. A good request is ordered and paid at its own price, and then the
 * activity finishes. A request with a wrong key, or a call without the JSON, must order nothing.
 */
package com.valnorix.sdkuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valnorix.sdk.util.PayRequestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayRequestTest extends ExtensionHost {
	/**
	 * Keys are used exactly as written, including "tile"; the second test breaks the request only
	 * by renaming "username".
	 */
	private static final String REQUEST = "{\"amount\":\"60\",\"productid\":\"gold_60\",\"price\":\"6.00\","
			+ "\"username\":\"player\",\"appname\":\"game\",\"description\":\"60 gold\",\"tile\":\"60 Gold\"}";

	@Test
	public void payRequestOrdersTheProductOfTheRequest() throws Exception {
		String userid = login();
		call("payRequest", userid, "r1", "s1", "remark", "extra2", REQUEST);
		assertEquals("m_payRequest:" + REQUEST, await("OnPay"));
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(REQUEST, intent.getStringExtra("payRequest"));
		PayRequestActivity activity = Robolectric.buildActivity(PayRequestActivity.class, intent).setup().get();

		// Paid with the fifth argument "extra2" and the request's price "6.00", not with a product
		// from a list.
		awaitPaid("extra2", "6.00");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aBadRequestOrdersNothing() throws Exception {
		String userid = login();
		int orders = server.orders.size();
		// With "user" in place of "username" the activity still starts, but it finishes without
		// adding to server.orders.
		call("payRequest", userid, "r1", "s1", "remark", "extra2", REQUEST.replace("username", "user"));
		Intent intent = shadowOf(host).getNextStartedActivity();
		PayRequestActivity activity = Robolectric.buildActivity(PayRequestActivity.class, intent).setup().get();
		assertEquals(orders, server.orders.size());
		assertTrue(activity.isFinishing());

		// Without the JSON argument two OnPay events come in order: the "m_payRequest:" echo
		// first, then the error.
		call("payRequest", userid, "r1", "s1", "remark", "extra2");
		assertTrue(await("OnPay").startsWith("m_payRequest:"));
		assertTrue(await("OnPay").startsWith("error:"));
	}
}
