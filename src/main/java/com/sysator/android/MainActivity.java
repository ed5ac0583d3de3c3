/*
 * Fills the window with a DisplaySurface, lays a one-pixel OSInputBox over it, hands that box and
 * the input method service to a new shared OSKeyboard, and ties a SensorsReceiver to the surface.
 * Sensors listen only between onResume and onPause, and onPause also hides the keyboard.
 */
package com.sysator.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;

// the launcher: the native core's surface, the soft keyboard and the sensors
public class MainActivity extends Activity {
	SensorsReceiver sensorsReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplaySurface displaySurface = new DisplaySurface(this);
		setContentView(displaySurface);
		OSInputBox inputBox = new OSInputBox(this);
		// At 1 by 1 pixel the box can hold focus and take keyboard input while hardly showing.
		addContentView(inputBox, new LayoutParams(1, 1));
		OSKeyboard.sharedInstance = new OSKeyboard((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE), inputBox);

		sensorsReceiver = new SensorsReceiver(this, new Handler(), displaySurface);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorsReceiver.startListening();
	}

	@Override
	protected void onPause() {
		super.onPause();
		OSKeyboard.onPauseHide();
		sensorsReceiver.stopListening();
	}
}
