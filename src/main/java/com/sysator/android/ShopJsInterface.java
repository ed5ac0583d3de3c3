package com.sysator.android;

import android.webkit.JavascriptInterface;

// the shop page's "shop" object
public class ShopJsInterface {
	private ShopActivity activity = null;

	ShopJsInterface(ShopActivity activity) {
		this.activity = activity;
	}

	// the page reports that the purchase is completed
	@JavascriptInterface
	public void purchaseCompleted() {
		activity.iPurchaseCompleted = true;
	}

	// the page ends the shop with kInstallReturnResult, kFinishedReturnResult or kCancelReturnResult
	@JavascriptInterface
	public void close(int result) {
		activity.setResult(result);
		activity.finish();
	}
}
