/*
 * Shows the address from the "url" intent extra full screen in a WebView with JavaScript on. Links
 * inside the page load in the same view, the back key walks its history, and the close image ends
 * the activity.
 */
package com.valnorix.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class UrlShowActivity extends Activity {
	private Handler mHandler = new Handler();
	private WebView url_webview;
	private ImageView url_close_imagevew;

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this line
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(ResourceUtil.getResourcesIdByName(this, "layout",
				"valnorix_url_show"));

		String url = getIntent().getStringExtra("url");
		Log.i("info", "UrlShowActivity  url:  " + url);
		url_webview = (WebView) findViewById(ResourceUtil.getResourcesIdByName(
				this, "id", "url_webview"));
		url_close_imagevew = (ImageView) findViewById(ResourceUtil
				.getResourcesIdByName(this, "id", "url_close_imagevew"));

		WebSettings webSettings = url_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		url_webview.loadUrl(url);

		url_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});

		url_close_imagevew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the page history has an earlier entry, back steps to it. Only on the first page
		// does the default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && url_webview.canGoBack()) {
			url_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
