package com.sysator.android;

import android.webkit.GeolocationPermissions;

// from SDK level 5: the page's geolocation prompt is granted, and the progress as before
public class PagesJaunesChromeClient extends PagesJaunesLegacyChromeClient {
	PagesJaunesChromeClient(PagesJaunesWebViewActivity activity) {
		super(activity);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
	}
}
