package com.sysator.android;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

// the quit button does what the menu key does
public class ShopQuitListener implements OnClickListener {
	private ShopActivity activity = null;

	ShopQuitListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}
}
