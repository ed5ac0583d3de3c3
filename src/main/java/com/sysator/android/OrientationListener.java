package com.sysator.android;

import android.content.Context;
import android.view.OrientationEventListener;

// keeps the device's orientation and tells the receiver when the device turns away from the screen's
class OrientationListener extends OrientationEventListener {
	private final SensorsReceiver receiver;

	OrientationListener(SensorsReceiver receiver, Context context) {
		super(context, receiver.sensorDelay);
		this.receiver = receiver;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == receiver.noOrientation) return;
		receiver.orientation = orientation;
		if (receiver.isPortraitAt0() || receiver.isLandscapeAt90() || receiver.isLandscapeAt270()) {
			receiver.orientationPending = true;
		} else {
			receiver.notifyOrientationChanged();
		}
	}
}
