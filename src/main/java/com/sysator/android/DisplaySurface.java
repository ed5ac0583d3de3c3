package com.sysator.android;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.SurfaceView;

// the view that the native core draws on
public class DisplaySurface extends SurfaceView {
	public DisplaySurface(Context context) {
		super(context);
	}

	// the screen's orientation: Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
	public static int getScreenOrientation() {
		return Resources.getSystem().getConfiguration().orientation;
	}

	// a touch on the surface hides the soft keyboard
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) OSKeyboard.onTouchHideKeyboard();
		return true;
	}
}
