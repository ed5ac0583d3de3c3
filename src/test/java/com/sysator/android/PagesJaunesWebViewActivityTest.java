/*
 * Starts PagesJaunesWebViewActivity through Screens.start with its url, header height and font
 * path extras, then works the page, the header's back and map buttons and the geolocation prompt
 * through Robolectric's WebView shadow.
 */
package com.sysator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.cit.citisnav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesJaunesWebViewActivityTest {
	private static final String URL = "https://pages.example.org/search";

	private static PagesJaunesWebViewActivity start() {
		// Extras are given as name and value pairs, all strings; the height "60" is read back as
		// the header layout's height of 60.
		return Screens.start(PagesJaunesWebViewActivity.class, "PagesJaunesWebViewActivityUrl", URL,
				"PagesJaunesWebViewActivityHeaderHeight", "60",
				"PagesJaunesWebViewActivityFontPath", "/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf");
	}

	@Test
	public void backThroughHistoryThenOut() {
		PagesJaunesWebViewActivity screen = start();
		WebView webView = screen.findViewById(R.id.webview);
		// onCreate loads the url extra as the first page.
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		assertEquals(60, screen.findViewById(R.id.tableLayout).getLayoutParams().height);

		// a link in the page: the clients follow its loading, then the back button goes back to the first page
		shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
		webView.loadUrl(URL + "/result");
		Screens.idle();
		assertEquals(100, screen.progressBar.getProgress());
		assertEquals(View.INVISIBLE, screen.progressBar.getVisibility());
		// The shadow keeps history apart from loads, so both entries are pushed by hand, giving
		// the view a page to go back to.
		shadowOf(webView).pushEntryToHistory(URL);
		shadowOf(webView).pushEntryToHistory(URL + "/result");
		screen.findViewById(R.id.backButton).performClick();
		// The first click goes back in history rather than ending the screen; after that goBack no
		// earlier entry is left, so the second click finishes it.
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.backButton).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void mapButtonAndGeolocation() {
		PagesJaunesWebViewActivity screen = start();
		// A one-element array lets the anonymous callback record its answer, since a captured
		// local must stay final.
		final boolean[] allowed = {false};
		shadowOf((WebView) screen.findViewById(R.id.webview)).getWebChromeClient().onGeolocationPermissionsShowPrompt(URL,
				new GeolocationPermissions.Callback() {
					@Override
					public void invoke(String origin, boolean allow, boolean retain) {
						allowed[0] = allow;
					}
				});
		assertTrue(allowed[0]);

		// The map button finishes the screen with RESULT_OK.
		screen.findViewById(R.id.mapButton).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
