package com.sysator.android;

// the menu key's cancel dialog: no, as the back key's
public class CancelPurchaseMenuNoListener extends CancelPurchaseNoListener {
	CancelPurchaseMenuNoListener(ShopActivity activity) {
		super(activity);
	}
}
