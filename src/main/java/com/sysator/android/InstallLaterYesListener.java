/*
 * Ends the shop with ShopActivity.kFinishedReturnResult when the user chooses to install later;
 * the result is set first so it goes back with finish().
 */
package com.sysator.android;

import android.content.DialogInterface;

// install later: the shop ends, finished
public class InstallLaterYesListener implements DialogInterface.OnClickListener {
	private ShopActivity activity = null;

	InstallLaterYesListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(ShopActivity.kFinishedReturnResult);
		activity.finish();
	}
}
