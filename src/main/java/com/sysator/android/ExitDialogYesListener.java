/*
 * Ends the server interaction screen with RESULT_CANCELED once the user confirms the exit dialog;
 * setResult comes before finish() so the starting activity receives that code.
 */
package com.sysator.android;

import android.app.Activity;
import android.content.DialogInterface;

// leave: the screen ends
public class ExitDialogYesListener implements DialogInterface.OnClickListener {
	private ServerInteractionWebViewActivity activity = null;

	ExitDialogYesListener(ServerInteractionWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
