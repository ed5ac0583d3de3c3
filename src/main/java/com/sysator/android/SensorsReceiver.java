/*
 * Watches the compass (the orientation sensor) and the device's physical rotation on behalf of the
 * native layer. startListening registers the compass listener at the fastest rate, resets the
 * compass accumulators and enables the rotation listener; stopListening undoes both and passes a
 * heading of -1 to native code. The isPortraitAt0 and isLandscape checks compare the last
 * orientation in degrees with the current screen configuration. Orientation changes reach the
 * Handler given to the constructor as a single message until the pending flag is set again.
 */
package com.sysator.android;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;

import java.util.Timer;

/**
 * Holds Compass and Orientation control over the hardware.
 *
 */
public class SensorsReceiver 
{
    /**
     * Static, so it is shared by every instance: while one instance is listening, another
     * instance's startListening won't register the compass again.
     */
    private static boolean listening = false;
    final int sensorDelay = 5;
    final int noOrientation = -1;
    final int updateInterval = 100;
    
    private Context context;
    private DisplaySurface displaySurface;
    
    private SensorManager sensorManager;
    private Sensor compassSensor;
    /**
     * Set once a default orientation sensor is found and never cleared here; while it is false,
     * startListening skips the compass.
     */
    public static boolean compassAvailable = false;
    
    float compassValue;
    int compassSamples;
    private final SensorEventListener compassListener = new CompassListener(this);
    
    Handler handler; // receives the orientation change messages
    boolean enabled = false;
    boolean orientationPending = true;

    private final OrientationEventListener orientationListener;
    public float azimuth;

    // last device orientation in degrees
    int orientation;

    int rotation;

    Timer timer;

    public SensorsReceiver(Context context, Handler handler, DisplaySurface displaySur) {
            this.context = context;
            this.handler = handler;
            this.displaySurface = displaySur;
            
            sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            
            compassValue = 0;
            compassSamples = 0;
            
            if (sensorManager != null) {
            	compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            	if (compassSensor != null) {
            		compassAvailable = true;
            	}
            }
            orientationListener = new OrientationListener(this,context);
    }

    // send a single orientation change message (type 20) until reset
    void notifyOrientationChanged() {
    	// orientationPending starts true, so the first call sends a message; later calls send
    	// nothing until the flag is set back to true.
    	if (orientationPending) {
    		Message message = handler.obtainMessage();
    		Bundle bundle = new Bundle();
    		bundle.putInt("aType", 20);
    		message.setData(bundle);
    		handler.sendMessage(message);
    		orientationPending = false;
    	}
    }

    boolean isPortraitAt0() {
    	// True within 60 degrees of 0, meaning 300 to 359 or 0 to 60: 330 and 45 match, 61
    	// doesn't. An orientation of -1 fails every range here and in the two checks below.
    	return DisplaySurface.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT && (orientation >= 300 && orientation < 360 || orientation >= 0 && orientation <= 60);
    }

    boolean isLandscapeAt270() {
    	// Covers 270 plus or minus 60; the check below covers 90 plus or minus 60.
    	return DisplaySurface.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE && orientation >= 210 && orientation <= 330;
    }

    boolean isLandscapeAt90() {
    	return DisplaySurface.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE && orientation >= 30 && orientation <= 150;
    }

    public final void startListening() {
    	if (!listening && compassAvailable) {
    		// the gathering starts again with the new timer
    		compassValue = 0;
    		compassSamples = 0;
    		sensorManager.registerListener(compassListener, compassSensor, SensorManager.SENSOR_DELAY_FASTEST);
    		listening = true;
    		timer = new Timer();
    	}
    	// The rotation listener is enabled even when there is no compass.
    	if (orientationListener.canDetectOrientation()) orientationListener.enable();
    } 

    public final void stopListening() {
    	if (listening) {
    		sensorManager.unregisterListener(compassListener, compassSensor);
    		listening = false;
    		timer.cancel();
    	}

        // Called even when nothing was listening, so the native side always gets the -1 heading on
        // stop.
        onCompassSensorValuesChanged(-1,0);
        if (orientationListener.canDetectOrientation()) orientationListener.disable();
    }
    
    public static native void onCompassSensorValuesChanged (float heading, int calibrationState);
}
