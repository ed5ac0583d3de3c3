/*
 * Finishes the screen when the page closes its window; no result is set here, so the caller gets
 * any result set earlier, else RESULT_CANCELED.
 */
package com.sysator.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// the page's window.close() ends the screen
public class ServerInteractionChromeClient extends WebChromeClient {
	private ServerInteractionWebViewActivity activity = null;

	ServerInteractionChromeClient(ServerInteractionWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCloseWindow(WebView window) {
		activity.finish();
	}
}
