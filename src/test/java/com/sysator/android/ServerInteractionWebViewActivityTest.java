/*
 * Drives ServerInteractionWebViewActivity under Robolectric through each way it can end: the
 * page's script bridge asking for a reload, the exit question answered both ways, and a failed
 * load or a missing url. Each test starts the screen with Screens.start and then reads the
 * finishing flag and the result code from the activity's shadow. Dialogs are answered through
 * Screens.answer, which first checks the message of the latest dialog.
 */
package com.sysator.android;

import static com.sysator.android.Screens.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cit.citisnav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerInteractionWebViewActivityTest {
	/**
	 * Robolectric's WebView shadow only records which url was loaded and never fetches it, so any
	 * address will do.
	 */
	private static final String URL = "https://server.example.org/interaction";

	private static ServerInteractionWebViewActivity start() {
		// Screens.start reads its extras as name and value pairs, so this one pair becomes the url
		// extra.
		return Screens.start(ServerInteractionWebViewActivity.class, "ServerInteractionWebViewActivityUrl", URL);
	}

	@Test
	public void pageAsksForReload() {
		ServerInteractionWebViewActivity screen = start();
		WebView webView = screen.findViewById(R.id.webview);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		((ServerInteractionJsInterface) shadowOf(webView).getJavascriptInterface("serverinteraction")).reload();
		assertTrue(screen.isFinishing());
		assertEquals(ServerInteractionWebViewActivity.kReloadReturnResult, shadowOf(screen).getResultCode());
	}

	@Test
	public void exitDialog() {
		ServerInteractionWebViewActivity screen = start();
		screen.findViewById(R.id.quit).performClick();
		// Screens.answer returns the dialog it clicked, so the test can check that the negative
		// button dismissed it and left the screen running.
		assertFalse(answer(screen, R.string.ExitApplication, AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertFalse(screen.isFinishing());
		// The back key must raise the same exit question that the quit button raised.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(screen, R.string.ExitApplication, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void failuresEndWithError() {
		ServerInteractionWebViewActivity screen = start();
		WebView webView = screen.findViewById(R.id.webview);
		// The client's callback is called by hand, as the WebView would call it when the host
		// lookup fails.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", URL);
		assertEquals(ServerInteractionWebViewActivity.kErrorReturnResult, shadowOf(screen).getResultCode());

		// With no url extra at all, the screen must finish at once with the error result.
		screen = Screens.start(ServerInteractionWebViewActivity.class);
		assertTrue(screen.isFinishing());
		assertEquals(ServerInteractionWebViewActivity.kErrorReturnResult, shadowOf(screen).getResultCode());
	}
}
