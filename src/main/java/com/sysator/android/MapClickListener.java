package com.sysator.android;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

// the map button takes the user back to the map
public class MapClickListener implements OnClickListener {
	private PagesJaunesWebViewActivity activity = null;

	MapClickListener(PagesJaunesWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
