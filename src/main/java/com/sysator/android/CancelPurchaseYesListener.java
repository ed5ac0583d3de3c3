/*
 * Ends the shop with ShopActivity.kCancelReturnResult once the user confirms the cancel dialog;
 * the result is set before finish() so the caller receives it.
 */
package com.sysator.android;

import android.content.DialogInterface;

// cancel the purchase: the shop ends
public class CancelPurchaseYesListener implements DialogInterface.OnClickListener {
	private ShopActivity activity = null;

	CancelPurchaseYesListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(ShopActivity.kCancelReturnResult);
		activity.finish();
	}
}
