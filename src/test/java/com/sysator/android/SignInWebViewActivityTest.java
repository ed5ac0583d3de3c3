/*
 * Checks SignInWebViewActivity against a live local HTTP server and against a port where nothing
 * listens. In the first test, another JVM runs stubs/SignInServer.java on a free port. It answers
 * the sign-in POST with a page built from the app name and the e-mail list in the request. The
 * test then checks that this page is shown with the server url as its base, and that the title
 * uses a font copied into the app's data directory. In the second test, the failed request must
 * raise the skip question. signIn waits, in real time, for the progress bar to hide before
 * anything is checked.
 */
package com.sysator.android;

import static com.sysator.android.Screens.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.cit.citisnav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SignInWebViewActivityTest {
	private static String localUrl() throws Exception {
		// Port 0 asks the system for a free port. The socket is closed on return, so nothing
		// listens there until a server is started on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://localhost:" + socket.getLocalPort() + "/";
		}
	}

	// starts the screen and waits until the sign in task has handed back its answer
	private static SignInWebViewActivity signIn(String url) throws InterruptedException {
		SignInWebViewActivity screen = Screens.start(SignInWebViewActivity.class, "SignInWebViewActivityUrl", url,
				"SignInWebViewActivityLocale", "en_GB", "SignInWebViewActivitySessionId", "session-1");
		// Sleeping gives the sign-in task real time to run, and idle then runs whatever it posted
		// to the main looper. There are at most 100 rounds of 50 ms, about 5 seconds, after which
		// the screen is returned as it stands.
		for (int i = 0; i < 100 && screen.progressBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			Screens.idle();
		}
		return screen;
	}

	@Test
	public void signInShowsTheServersAnswer() throws Exception {
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		shadowOf(accounts).addAccount(new Account("someone@example.com", "com.google"));
		// Only the com.google account is expected in the page, so this account of another type
		// must not be sent.
		shadowOf(accounts).addAccount(new Account("private@example.com", "com.example.mail"));
		File font = new File(RuntimeEnvironment.getApplication().getDataDir(), "fonts/DejaVuSansCondensedb.ttf");
		font.getParentFile().mkdirs();
		// The system font is copied under the name the screen looks for in fonts/, so the typeface
		// check below can find it.
		Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf"), font.toPath());

		String url = localUrl();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SignInServer.java",
				url.replaceAll("\\D", "")).start();
		try {
			// The read blocks until the server prints its first line, which it does only after it
			// has started, so the sign-in request cannot arrive before the server is up.
			server.getInputStream().read();
			SignInWebViewActivity screen = signIn(url);
			ShadowWebView.LoadDataWithBaseURL page = shadowOf(screen.webView).getLastLoadDataWithBaseURL();
			assertEquals(url, page.baseUrl);
			// The page text doubles as the failure message, so a mismatch shows what the server
			// sent back.
			assertTrue(page.data, page.data.contains("App: Navigator</p><p>Accounts: someone@example.com</p>"));
			// A family name equal to the copied file's name shows the title's typeface was loaded
			// from that file.
			assertEquals(font.getName(), shadowOf(screen.titleView.getTypeface()).getFontDescription().getFamilyName());
		} finally {
			server.destroy();
		}
	}

	@Test
	public void unreachableServerOffersToSkip() throws Exception {
		// Nothing listens on the new port, so the request fails and the screen asks whether to
		// skip.
		SignInWebViewActivity screen = signIn(localUrl());
		assertFalse(answer(screen, R.string.SkipProcess, AlertDialog.BUTTON_NEGATIVE).isShowing());

		// the back key does nothing; the close button asks again
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both the press and the release of back are sent, and neither may finish the screen.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.backButton).performClick();
		answer(screen, R.string.SkipProcess, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}
}
