/*
 * Closes the skip dialog through cancel() and does nothing else, so the sign-in screen stays open.
 */
package com.sysator.android;

import android.content.DialogInterface;

// don't skip: the dialog closes
public class SkipDialogNoListener implements DialogInterface.OnClickListener {
	SkipDialogNoListener(SignInWebViewActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
