package com.sysator.android;

// links stay in the view; the progress bar shows while a page loads
public class SignInWebViewClient extends PagesJaunesWebViewClient {
	SignInWebViewClient(SignInWebViewActivity activity) {
		super(activity.progressBar);
	}
}
