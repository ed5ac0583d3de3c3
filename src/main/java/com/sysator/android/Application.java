package com.sysator.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

// the application: loads the native core and tells about the device and the package
public class Application extends android.app.Application {
	private static Application instance = null;

	static {
		System.loadLibrary("nativecore");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Application getInstance() {
		return instance;
	}

	// the Android id of the device (Context.getDeviceId() is the platform's virtual device id, an int, since SDK level 34)
	public String getAndroidId() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// the package info of the manifest, null if it can't be read
	public static PackageInfo getPackageInfo() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	// the folder of the app's data
	public String getDataPath() {
		return getApplicationInfo().dataDir;
	}
}
