package com.sysator.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

// the text box that takes what the user types on the soft keyboard
public class OSInputBox extends EditText {
	private static OSInputBox instance = null;

	public OSInputBox(Context context) {
		super(context);
		instance = this;
	}

	public static View getView() {
		return instance;
	}

	// lock what was typed: the input method's pending composition ends as it stands
	public static void lockInput() {
		if (instance != null) instance.clearComposingText();
	}

	// the editor hides the keyboard itself on its back key
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			OSKeyboard.onKeyboardHiddenByEditor();
		}
		return super.onKeyPreIme(keyCode, event);
	}

	// the editor shows the keyboard itself when the box is tapped
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) OSKeyboard.onKeyboardShownByEditor();
		return super.onTouchEvent(event);
	}
}
