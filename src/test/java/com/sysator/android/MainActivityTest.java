/*
 * Drives MainActivity under Robolectric and checks the lines that the native callbacks print,
 * captured from System.out into a buffer between @Before and @After. One test steps the soft
 * keyboard through show, touch, editor and pause; the other feeds compass and accelerometer events
 * through ShadowSensorManager and checks the averaged heading and the receiver handler's messages.
 */
package com.sysator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

// the launcher: the soft keyboard and the sensors report to the native stand-in, which prints to System.out
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ByteArrayOutputStream told = new ByteArrayOutputStream();
	private final PrintStream out = System.out;

	@Before
	public void hearNative() {
		// Autoflush is on so each println reaches the buffer at once, before the next assertion
		// reads it.
		System.setOut(new PrintStream(told, true));
	}

	@After
	public void stopHearing() {
		// Restores the real System.out so later tests and the runner print normally.
		System.setOut(out);
	}

	/**
	 * Returns what was printed since the last call and empties the buffer, so each assertion sees
	 * only its own lines.
	 */
	private String told() {
		String lines = told.toString();
		told.reset();
		return lines;
	}

	private static void touch(View view, int action) {
		// A single touch at (1, 1) with down time, event time and meta state all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	// the input method answers the last show request
	private static void shown() {
		// ShadowInputMethod keeps the ResultReceiver of the last show request; sending
		// RESULT_SHOWN to it plays the input method's answer.
		ShadowInputMethod.resultReceiver.send(InputMethodManager.RESULT_SHOWN, null);
	}

	@Test
	public void keyboardReportsToNative() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View surface = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);

		assertTrue(OSKeyboard.show());
		shown();
		// The first touch on the surface hides the shown keyboard and reports the touch; the
		// second finds it already hidden and prints nothing.
		touch(surface, MotionEvent.ACTION_DOWN);
		touch(surface, MotionEvent.ACTION_DOWN);
		assertEquals("nativeOnKeyboardShown()\nnativeOnKeyboardHidden()\nnativeOnKeyboardHiddenByTouch()\n", told());

		// a hide that comes before the input method answers hides the keyboard once it is shown
		OSKeyboard.show();
		OSKeyboard.hide(true);
		shown();
		assertEquals("nativeOnKeyboardHidden()\nnativeOnKeyboardHidden()\n", told());
		assertEquals(KeyboardState.INVISIBLE, OSKeyboard.sharedInstance.state);

		// A tap on the box and a back key released before the input method go through OSInputBox's
		// own overrides, not through the surface.
		touch(OSInputBox.getView(), MotionEvent.ACTION_UP);
		OSInputBox.getView().dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("nativeOnKeyboardShownByEditor()\nnativeOnKeyboardHiddenByEditor()\n", told());

		OSKeyboard.show();
		shown();
		controller.pause();
		// The compass report after the keyboard lines comes from the pause as well, with no sample
		// sent.
		assertEquals("nativeOnKeyboardShown()\nnativeOnKeyboardHidden()\nnativeOnKeyboardHiddenByOnPause()\n"
				+ "onCompassSensorValuesChanged(-1.0, 0)\n", told());
	}

	@Test
	public void sensorsReportToNativeAndHandler() throws InterruptedException {
		ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
		// Sensors must be added to the shadow manager before setup, since onResume runs inside
		// setup and starts listening then.
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(compass);
		sensors.addSensor(accelerometer);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		SensorsReceiver receiver = controller.get().sensorsReceiver;

		// samples around north average to north, not to south
		for (float heading : new float[] {350, 10, 20}) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
					.setValues(new float[] {heading, 0, 0}).setAccuracy(3).setTimestamp(1).build(), compass);
		}
		// azimuth keeps the last raw value, unwrapped, while the unwrapped values go only into the
		// sum.
		assertEquals(20, receiver.azimuth, 0);
		// The average is sent from the receiver's timer after updateInterval, so the test polls up
		// to 50 times 20 ms, about a second.
		for (int i = 0; i < 50 && told.size() == 0; i++) Thread.sleep(20);
		assertEquals("onCompassSensorValuesChanged(6.7, 3)\n", told());

		// the device turns away from the portrait screen: one message, until it is back upright
		assertTrue(turn(sensors, accelerometer, receiver, 9.8f, 0));
		assertFalse(turn(sensors, accelerometer, receiver, 9.8f, 0));
		assertFalse(turn(sensors, accelerometer, receiver, 0, 9.8f));
		assertTrue(turn(sensors, accelerometer, receiver, 9.8f, 0));
		controller.pause();
	}

	// the device's gravity as the accelerometer gives it; whether this sent the receiver's handler a message
	private static boolean turn(ShadowSensorManager sensors, Sensor accelerometer, SensorsReceiver receiver, float x, float y) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {x, y, 0}).setTimestamp(1).build(), accelerometer);
		// hasMessages(0) checks for messages with what 0; removing them leaves the queue empty so
		// the next turn is judged alone.
		boolean sent = receiver.handler.hasMessages(0);
		receiver.handler.removeMessages(0);
		return sent;
	}
}
