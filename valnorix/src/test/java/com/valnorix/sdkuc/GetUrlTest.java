/*
 * Tests that getUrl opens the address it is given in a page activity, with the user, server and
 * URL type added as query parameters, and that an address the request cannot reach opens nothing.
 * The first test follows the intent into UrlShowActivity, checks the WebView and closes the page.
 * The second waits long enough to be sure that no activity is ever started.
 */
package com.valnorix.sdkuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valnorix.sdk.util.UrlShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GetUrlTest extends ExtensionHost {
	@Test
	public void getUrlShowsThePageThatTheServerGives() throws Exception {
		init();
		call("getUrl", "10001", "1", "http://127.0.0.1:8765/notice", "s1");
		// The activity starts only after the request answers, so poll until Robolectric has
		// recorded a start before taking it.
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		// The base address plus userid 10001, serverid s1 and urltype 1 from the call, in that
		// order.
		String address = "http://127.0.0.1:8765/notice?userid=10001&serverid=s1&urltype=1";
		assertEquals(address, intent.getStringExtra("url"));

		UrlShowActivity page = Robolectric.buildActivity(UrlShowActivity.class, intent).setup().get();
		WebView webView = (WebView) page.findViewById(page.getResources().getIdentifier("url_webview", "id",
				page.getPackageName()));
		assertEquals(address, shadowOf(webView).getLastLoadedUrl());
		page.findViewById(page.getResources().getIdentifier("url_close_imagevew", "id", page.getPackageName()))
				.performClick();
		// Clicking the image named url_close_imagevew finishes the page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void aFailAnswerOpensNoPage() throws Exception {
		init();
		call("getUrl", "10001", "1", "not-a-page", "s1");
		// The sleep lets the failed request return, and idling the main looper runs whatever it
		// posted, so a null here means never started rather than not yet started.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
