package com.sysator.android;

// tells about the device
public class ModelInfo {
	// the platform's SDK level
	public static int getSDKVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}
}
