/*
 * Drives ShopActivity under Robolectric from its start url through the ways it can close: the quit
 * button, back and menu keys, and the page's own close call. The useCancelPopup extra decides
 * whether quitting first asks the cancel question. Once the page reports a purchase, quitting asks
 * the install-later question instead. Each test reads the finishing flag and the result code from
 * the activity's shadow.
 */
package com.sysator.android;

import static com.sysator.android.Screens.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.cit.citisnav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
	private static final String URL = "https://shop.example.org/buy";

	private static ShopActivity start(String useCancelPopup) {
		// Two extras are passed in pairs: the start url and the cancel-popup setting, given as the
		// text "true", "false" or null.
		return Screens.start(ShopActivity.class, "com.sysator.android.BuyUrl", URL, "com.sysator.android.UseCancelPopup", useCancelPopup);
	}

	private static ShopJsInterface page(ShopActivity shop) {
		return (ShopJsInterface) shadowOf((WebView) shop.findViewById(R.id.webview)).getJavascriptInterface("shop");
	}

	private static void keyUp(ShopActivity shop, int keyCode) {
		// Only key releases are sent, which is enough for the shop to react to back and menu.
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void purchaseThenInstallNow() {
		ShopActivity shop = start(null);
		WebView webView = shop.findViewById(R.id.webview);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		assertEquals(URL, shop.urlBar.getText().toString());

		// a link in the page: the url bar shows it, the progress bar follows it and hides once it has loaded
		shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
		webView.loadUrl(URL + "/pay");
		// Screens.idle runs the main looper's queued work before the url bar and the progress bar
		// are read.
		Screens.idle();
		assertEquals(URL + "/pay", shop.urlBar.getText().toString());
		assertEquals(100, shop.progressBar.getProgress());
		assertEquals(View.INVISIBLE, shop.progressBar.getVisibility());

		// After purchaseCompleted, quit asks whether to install later. The negative answer gives
		// kInstallReturnResult, as below, and the positive answer gives kFinishedReturnResult, as
		// in the next test.
		page(shop).purchaseCompleted();
		shop.findViewById(R.id.quit).performClick();
		answer(shop, R.string.InstallLaterQuestion, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shop.isFinishing());
		assertEquals(ShopActivity.kInstallReturnResult, shadowOf(shop).getResultCode());
	}

	@Test
	public void dialogsAndPageEndTheShop() {
		ShopActivity shop = start("true");
		keyUp(shop, KeyEvent.KEYCODE_BACK);
		// Declining the cancel question must dismiss the dialog and keep the shop open.
		assertFalse(answer(shop, R.string.CancelPurchaseQuestion, AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertFalse(shop.isFinishing());
		// The menu key raises the same cancel question as back.
		keyUp(shop, KeyEvent.KEYCODE_MENU);
		answer(shop, R.string.CancelPurchaseQuestion, AlertDialog.BUTTON_POSITIVE);
		assertEquals(ShopActivity.kCancelReturnResult, shadowOf(shop).getResultCode());
		assertTrue(shop.isFinishing());

		shop = start(null);
		page(shop).purchaseCompleted();
		keyUp(shop, KeyEvent.KEYCODE_MENU);
		answer(shop, R.string.InstallLaterQuestion, AlertDialog.BUTTON_POSITIVE);
		assertEquals(ShopActivity.kFinishedReturnResult, shadowOf(shop).getResultCode());

		shop = start(null);
		// The page's close call passes its code straight through as the activity's result.
		page(shop).close(ShopActivity.kInstallReturnResult);
		assertTrue(shop.isFinishing());
		assertEquals(ShopActivity.kInstallReturnResult, shadowOf(shop).getResultCode());
	}

	@Test
	public void withoutCancelPopupQuitEndsTheShop() {
		ShopActivity shop = start("false");
		shop.findViewById(R.id.quit).performClick();
		assertTrue(shop.isFinishing());
		// With the popup turned off, quitting must not create any dialog at all.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
