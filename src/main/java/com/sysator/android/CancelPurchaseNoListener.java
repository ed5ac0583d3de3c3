package com.sysator.android;

import android.content.DialogInterface;

// don't cancel the purchase: the dialog closes and the shop stays
public class CancelPurchaseNoListener implements DialogInterface.OnClickListener {
	CancelPurchaseNoListener(ShopActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
