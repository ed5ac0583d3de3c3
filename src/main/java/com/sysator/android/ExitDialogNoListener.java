/*
 * Closes the exit dialog through cancel() and does nothing else, so the screen stays as it was.
 */
package com.sysator.android;

import android.content.DialogInterface;

// stay: the dialog closes
public class ExitDialogNoListener implements DialogInterface.OnClickListener {
	ExitDialogNoListener(ServerInteractionWebViewActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
