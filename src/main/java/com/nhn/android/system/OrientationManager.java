package com.nhn.android.system;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.nhn.android.log.Logger;

import java.util.List;

public class OrientationManager {

	private static boolean running = false;
	private static Boolean supported;
	private static SensorManager sensorManager;
	// you could use an OrientationListener array instead
	// if you plans to use more than one listener
	private static OrientationListener listener;

	/**
	 * indicates whether or not Orientation Sensor is supported
	 * 
	 * @return
	 */
	public static boolean isSupported(Context context) {
		// The result is cached after the first call; a null context caches FALSE permanently, even
		// if a later call passes a valid context.
		if (supported == null) {
			if (context != null) {
				sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
				List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
				supported = new Boolean(sensors.size() > 0);
			} else {
				supported = Boolean.FALSE;
			}
		}
		return supported;
	}

	/**
	 * Returns true if the manager is listening to orientation changes
	 */
	public static boolean isListening() {
		return running;
	}

	/**
	 * Unregisters listeners
	 */
	public static void stopListening() {
		running = false;

		try {
			if (sensorManager != null && sensorEventListener != null) {
				sensorManager.unregisterListener(sensorEventListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static Sensor sensor;

	/**
	 * Registers a listener and start listening
	 * 
	 * @param orientationListener
	 *            callback for orientation changes
	 */
	public static void startListening(Context context, OrientationListener orientationListener) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
		if (sensors.size() > 0) {
			sensor = sensors.get(0);
			// running reflects whether registration succeeded; listener is set after registering,
			// so a sensor event arriving first would see the previous listener.
			running = sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			listener = orientationListener;
		}
	}

	/**
	 * The listener that listen to orientation events
	 */
	private static SensorEventListener sensorEventListener =

	new SensorEventListener() {

		// azimuth은 좌우, pitch는 앞 뒤, roll은 좌우이다.
		// the side that is currently up
		private Side currentSide = null;
		private Side oldSide = null;

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		/* azimuth-pitch-roll */
		private float azimuth;
		private float pitch;
		private float roll;

		public void onSensorChanged(SensorEvent event) {

			this.azimuth = event.values[0];
			this.pitch = event.values[1];
			this.roll = event.values[2];

			Logger.d("ORENT", String.format("on changed = %f", (pitch)));

			// Pitch between -135 and -45 degrees means TOP, and between 45 and 135 means BOTTOM;
			// otherwise roll beyond ±45 selects RIGHT or LEFT. Inside the dead zones currentSide
			// keeps its previous value.
			if (pitch < -45 && pitch > -135)
				currentSide = Side.TOP;
			else if (pitch > 45 && pitch < 135)
				currentSide = Side.BOTTOM;
			else if (roll > 45)
				currentSide = Side.RIGHT;
			else if (roll < -45)
				currentSide = Side.LEFT;
			// we notify the user of the new side
			if (currentSide != null && !currentSide.equals(oldSide)) {
				switch (currentSide) {
					case TOP:
						listener.onTopUp();
						break;
					case BOTTOM:
						listener.onBottomUp();
						break;
					case LEFT:
						listener.onLeftUp();
						break;
					case RIGHT:
						listener.onRightUp();
						break;

				}
				oldSide = currentSide;
			}
			// listener must be non-null here; startListening sets it after registration.
			listener.onOrientationChanged(azimuth, pitch, roll);
		}
	};

	/**
	 * The possible orientation sides
	 */
	enum Side {
		TOP, BOTTOM, LEFT, RIGHT;
	}
}
