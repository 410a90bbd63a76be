/*
 * Tests pay, which starts PayActivity to list the server's products and order the one tapped. The
 * tests cover the normal path, a refused order id, an unreachable payok endpoint and the recovery
 * that follows. When an order cannot be confirmed it is kept in ViewUtil.sp under "fail_order",
 * and the next pay resubmits that kept order instead of the product tapped. The branches run in
 * one test because each step depends on the state the step before it left.
 */
package com.valnorix.sdkuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.sdk.util.PayActivity;
import com.valnorix.sdk.util.ViewUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends ExtensionHost {
	private View view(PayActivity activity, String name) {
		return view(activity.getWindow().getDecorView(), name);
	}

	private String string(String name) {
		// Resolves a string resource by name, so the test compares against the same text the
		// activity shows in its toasts.
		return host.getString(host.getResources().getIdentifier(name, "string", host.getPackageName()));
	}

	/** Calls pay and shows the PayActivity that it starts. */
	private PayActivity pay(String userid) throws Exception {
		call("pay", userid, "r1", "s1", "remark", "extra1");
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	private void tap(PayActivity activity, int position) {
		ListView list = (ListView) view(activity, "products_list");
		// performItemClick needs a row view, so one is built from the adapter; this runs the
		// list's item listener as a real tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void payListsTheProductsAndOrdersTheOneTapped() throws Exception {
		String userid = login();
		PayActivity activity = pay(userid);
		assertEquals(View.GONE, view(activity, "wait_layout").getVisibility());
		assertEquals(View.VISIBLE, view(activity, "product_layout").getVisibility());
		ListView list = (ListView) view(activity, "products_list");
		// The server offers two products; the row at index 1 is "300 Gold" at "30.00RMB", and the
		// order is paid at "30.00".
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("300 Gold", ((TextView) view(row, "product_title_textview")).getText().toString());
		assertEquals("30.00RMB", ((TextView) view(row, "product_price_textview")).getText().toString());

		tap(activity, 1);
		// The list is disabled as soon as a product is tapped, while the order is in progress.
		assertFalse(list.isEnabled());
		awaitPaid("extra1", "30.00");
		assertTrue(activity.isFinishing());
	}

	private View view(View row, String name) {
		// Resource ids are looked up by name through the host's resources.
		return row.findViewById(host.getResources().getIdentifier(name, "id", host.getPackageName()));
	}

	@Test
	public void payBranches() throws Exception {
		// sdk.getorderid.php answers fail: the order is not made and the game is not told.
		init();
		// init without login, and the user "nobody", make the server refuse the order id.
		PayActivity refused = pay("nobody");
		tap(refused, 0);
		waitFor(() -> string("getorderid_fail").equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(refused.isFinishing());
		assertFalse(dispatched("OnPay"));

		// sdk.payok.php cannot be reached: the order is kept to be resubmitted.
		String userid = login();
		// The handler closes the exchange without answering, so confirming the order fails.
		server.http.createContext("/sdk.payok.php", exchange -> exchange.close());
		PayActivity cut = pay(userid);
		tap(cut, 0);
		waitFor(() -> string("network_not_good").equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(cut.isFinishing());
		String kept = ViewUtil.sp.getString("fail_order", "");
		// The kept order holds fields joined by '*'; the order id is the fifth field, at index 4.
		String orderId = kept.split("\\*")[4];
		assertFalse(server.orders.get(orderId).containsKey("paid"));

		// The next pay resubmits the kept order instead.
		server.http.removeContext("/sdk.payok.php");
		PayActivity recover = pay(userid);
		// The product at index 1 is tapped, but the kept order is the one paid.
		tap(recover, 1);
		assertTrue(ShadowToast.showedToast(string("recover_order")));
		waitFor(() -> string("recover_ok").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ViewUtil.sp.getString("fail_order", ""));
		assertEquals("yes", server.orders.get(orderId).get("paid"));
		assertTrue(recover.isFinishing());
	}
}
