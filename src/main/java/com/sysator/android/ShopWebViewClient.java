package com.sysator.android;

import android.graphics.Bitmap;
import android.webkit.WebView;

// the shop's links open inside the view; the url bar shows the page that loads, the progress bar shows while it loads
public class ShopWebViewClient extends PagesJaunesWebViewClient {
	private ShopActivity activity = null;

	ShopWebViewClient(ShopActivity activity) {
		super(activity.progressBar);
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.urlBar.setText(url);
	}
}
