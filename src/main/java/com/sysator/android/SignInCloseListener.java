package com.sysator.android;

import android.view.View;
import android.view.View.OnClickListener;

// the close button asks whether the sign in should be skipped
public class SignInCloseListener implements OnClickListener {
	private SignInWebViewActivity activity = null;

	SignInCloseListener(SignInWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSkipDialog();
	}
}
