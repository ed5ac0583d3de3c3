/*
 * Passes a tap on the quit button to showExitDialog(); the exit dialog's listeners then either
 * close the dialog or finish with RESULT_CANCELED.
 */
package com.sysator.android;

import android.view.View;
import android.view.View.OnClickListener;

// the quit button asks whether to leave
public class ServerInteractionQuitListener implements OnClickListener {
	private ServerInteractionWebViewActivity activity = null;

	ServerInteractionQuitListener(ServerInteractionWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showExitDialog();
	}
}
