package com.sysator.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.TimerTask;

// gathers the compass samples and sends their average to the native layer once every update interval
class CompassListener implements SensorEventListener {
	private final SensorsReceiver receiver;
	private int accuracy = 0;

	CompassListener(SensorsReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float value = event.values[0];
		synchronized (receiver) {
			receiver.azimuth = value;
			accuracy = event.accuracy;
			if (receiver.compassSamples == 0) {
				receiver.timer.schedule(new TimerTask() {
					@Override
					public void run() {
						sendAverage();
					}
				}, receiver.updateInterval);
			} else {
				// keep the sample within half a turn of the average so far, across the 0/360 wrap
				float average = receiver.compassValue / receiver.compassSamples;
				if (value - average > 180) value -= 360;
				else if (average - value > 180) value += 360;
			}
			receiver.compassValue += value;
			receiver.compassSamples++;
		}
	}

	private void sendAverage() {
		float heading;
		synchronized (receiver) {
			heading = (receiver.compassValue / receiver.compassSamples + 360) % 360;
			receiver.compassValue = 0;
			receiver.compassSamples = 0;
		}
		SensorsReceiver.onCompassSensorValuesChanged(heading, accuracy);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
