package com.sysator.android;

import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

// keeps the ResultReceiver of the last showSoftInput, so that a test can answer it as the input method would
@Implements(InputMethodManager.class)
public class ShadowInputMethod extends ShadowInputMethodManager {
	static ResultReceiver resultReceiver = null;

	@Implementation
	@Override
	protected boolean showSoftInput(View view, int flags, ResultReceiver receiver) {
		resultReceiver = receiver;
		return super.showSoftInput(view, flags, receiver);
	}
}
