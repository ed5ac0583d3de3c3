/*
 * Runs one activity under Robolectric with native graphics. The activity system property picks the
 * class, and each extra.* property becomes a string intent extra. It waits until the AsyncTask
 * pool has completed its tasks and the main looper is idle, then prints the visible views and any
 * dialog still showing. Finally it draws the decor view into a bitmap and pauses the activity,
 * which lets that screen's onPause run.
 */
package com.sysator.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;

// Starts an activity as Android would, prints what its screen shows and draws its window to target/screen.png:
//   mvn -B test -Dtest=Launch [-Dactivity=ShopActivity] [-Dextra.NAME=VALUE ...]
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		// the title font that the sign-in screen reads from the app's data: a copy of one the machine has
		File font = new File(Application.getInstance().getDataPath(), "fonts/DejaVuSansCondensedb.ttf");
		// The fonts folder does not exist yet in the data folder, and Files.copy without options
		// throws if the target file already exists.
		font.getParentFile().mkdirs();
		Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf"), font.toPath());

		String name = System.getProperty("activity", "MainActivity");
		// A name that is not a class in this package fails in forName; a class that is not an
		// Activity fails in asSubclass before any intent is built.
		Class<? extends Activity> screen = Class.forName("com.sysator.android." + name).asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (String property : System.getProperties().stringPropertyNames()) {
			// Cutting the six characters of "extra." turns -Dextra.NAME=VALUE into the extra NAME
			// with the string VALUE; no extra is ever typed as a number.
			if (property.startsWith("extra.")) intent.putExtra(property.substring(6), System.getProperty(property));
		}
		// A PagesJaunes screen is also given the copied font's path, so it has a readable font
		// file.
		if (intent.hasExtra("PagesJaunesWebViewActivityUrl")) intent.putExtra("PagesJaunesWebViewActivityFontPath", font.getPath());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
		// The keyboard is shown only when OSKeyboard.isValid() agrees, so screens that set up no
		// keyboard are launched as they are.
		if (OSKeyboard.isValid()) OSKeyboard.show();

		// wait for the background work, and for what it hands back to the screen
		ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// The body runs at least once: it sleeps, runs the work queued for the main looper through
		// Screens.idle, and repeats while the pool still counts tasks not completed, since
		// finished background work can hand more to the screen.
		do {
			Thread.sleep(200);
			Screens.idle();
		} while (background.getCompletedTaskCount() < background.getTaskCount());

		Activity activity = controller.get();
		View window = activity.getWindow().getDecorView();
		print(window);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			print(dialog.getWindow().getDecorView());
		}
		// A result code is printed only once the screen has called finish().
		if (activity.isFinishing()) System.out.println("finished with result " + shadowOf(activity).getResultCode());
		// The bitmap takes the decor view's laid-out size; with native graphics the draw call
		// produces real pixels for the PNG.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		controller.pause();
	}

	// the texts, buttons and web pages that a window shows
	private static void print(View view) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) return;
		// getId() > 0 leaves out views with no id, which print without a name.
		String id = (view.getId() > 0) ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
		if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			ShadowWebView.LoadDataWithBaseURL page = web.getLastLoadDataWithBaseURL();
			// A page loaded from data prints its base URL followed by its HTML; otherwise the last
			// URL loaded is printed.
			System.out.println(id + ((page != null) ? page.baseUrl + " shows " + page.data : web.getLastLoadedUrl()));
		} else if (view instanceof TextView) {
			System.out.println(id + ((TextView) view).getText());
		} else if (view instanceof ImageButton) {
			System.out.println(id + "button " + view.getContentDescription());
		} else if (view instanceof ViewGroup) {
			// Groups recurse depth first over their children in order, so output follows the
			// layout from top to bottom.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
