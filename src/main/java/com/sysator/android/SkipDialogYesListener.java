/*
 * Ends the sign-in screen with RESULT_CANCELED once the user confirms skipping; the result is set
 * before finish() so the caller receives it.
 */
package com.sysator.android;

import android.app.Activity;
import android.content.DialogInterface;

// skip the sign in: the screen ends
public class SkipDialogYesListener implements DialogInterface.OnClickListener {
	private SignInWebViewActivity activity = null;

	SkipDialogYesListener(SignInWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
