package com.sysator.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// links stay in the view; a page that fails to load ends the screen with an error
public class ServerInteractionWebViewClient extends WebViewClient {
	private ServerInteractionWebViewActivity activity = null;

	ServerInteractionWebViewClient(ServerInteractionWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.setResult(ServerInteractionWebViewActivity.kErrorReturnResult);
		activity.finish();
	}
}
