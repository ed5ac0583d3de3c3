/*
 * Copies the page's load progress, 0 to 100, into a progress bar taken from the activity or passed
 * in directly.
 */
package com.sysator.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

// the progress bar follows the page's progress
public class PagesJaunesLegacyChromeClient extends WebChromeClient {
	private ProgressBar progressBar = null;

	PagesJaunesLegacyChromeClient(PagesJaunesWebViewActivity activity) {
		this(activity.progressBar);
	}

	/**
	 * This constructor lets the shop and sign-in chrome clients reuse this class with their own
	 * activity's bar.
	 */
	PagesJaunesLegacyChromeClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
	}
}
