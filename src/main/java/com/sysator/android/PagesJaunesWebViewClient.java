/*
 * Shows the progress bar when a page starts loading and hides it when the page finishes; INVISIBLE
 * keeps the bar's space in the layout, so the header does not shift between loads.
 */
package com.sysator.android;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

// links stay in the view; the progress bar shows while a page loads
public class PagesJaunesWebViewClient extends WebViewClient {
	private ProgressBar progressBar = null;

	PagesJaunesWebViewClient(PagesJaunesWebViewActivity activity) {
		this(activity.progressBar);
	}

	/**
	 * Taking the bar directly lets ShopWebViewClient and SignInWebViewClient pass their own
	 * activity's bar.
	 */
	PagesJaunesWebViewClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		progressBar.setVisibility(View.INVISIBLE);
	}
}
