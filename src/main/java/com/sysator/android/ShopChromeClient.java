package com.sysator.android;

// the progress bar follows the page's progress
public class ShopChromeClient extends PagesJaunesLegacyChromeClient {
	ShopChromeClient(ShopActivity activity) {
		super(activity.progressBar);
	}
}
