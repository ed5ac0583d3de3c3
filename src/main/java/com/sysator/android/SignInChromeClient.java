package com.sysator.android;

// the progress bar follows the page's progress
public class SignInChromeClient extends PagesJaunesLegacyChromeClient {
	SignInChromeClient(SignInWebViewActivity activity) {
		super(activity.progressBar);
	}
}
