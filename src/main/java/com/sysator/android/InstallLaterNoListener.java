package com.sysator.android;

import android.content.DialogInterface;

// install now: the shop ends asking for the install
public class InstallLaterNoListener implements DialogInterface.OnClickListener {
	private ShopActivity activity = null;

	InstallLaterNoListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(ShopActivity.kInstallReturnResult);
		activity.finish();
	}
}
