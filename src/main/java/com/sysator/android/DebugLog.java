package com.sysator.android;

import android.util.Log;

public class DebugLog {
	// log the calling method
	public static void trace() {
		Log.d("DebugLog", new Throwable().getStackTrace()[1].toString());
	}
}
