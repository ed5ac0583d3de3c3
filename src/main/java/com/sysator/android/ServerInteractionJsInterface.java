package com.sysator.android;

import android.webkit.JavascriptInterface;

// the page's "serverinteraction" object
public class ServerInteractionJsInterface {
	private ServerInteractionWebViewActivity activity = null;

	ServerInteractionJsInterface(ServerInteractionWebViewActivity activity) {
		this.activity = activity;
	}

	// the page ends the screen, asking the app to reload
	@JavascriptInterface
	public void reload() {
		activity.setResult(ServerInteractionWebViewActivity.kReloadReturnResult);
		activity.finish();
	}

	// the page closes the screen
	@JavascriptInterface
	public void close() {
		activity.finish();
	}
}
