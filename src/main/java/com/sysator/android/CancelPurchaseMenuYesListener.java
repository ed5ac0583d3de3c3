package com.sysator.android;

// the menu key's cancel dialog: yes, as the back key's
public class CancelPurchaseMenuYesListener extends CancelPurchaseYesListener {
	CancelPurchaseMenuYesListener(ShopActivity activity) {
		super(activity);
	}
}
