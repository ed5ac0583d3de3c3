/*
 * Sends the activity a full back key press, down and then up, so a tap on the header's back button
 * runs the same back-key handling as the hardware key.
 */
package com.sysator.android;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

// the header's back button does what the back key does
public class BackClickListener implements OnClickListener {
	private PagesJaunesWebViewActivity activity = null;

	BackClickListener(PagesJaunesWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
