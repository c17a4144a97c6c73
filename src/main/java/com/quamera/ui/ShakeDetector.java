package com.quamera.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Calls the listener after three strong accelerometer samples, each within 500ms of the last, and
 * at most once per second.
 */
public final class ShakeDetector implements SensorEventListener
{

	// Change this to adjust your preferred 'sensitivity'
	private final static float SHAKE_THRESHOLD = 350.0f;
	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;
	private ShakeListener listener;

	/**
	 * Detects if the device has been shaked for a short interval
	 * @param _ctx
	 */
	public ShakeDetector(Context _ctx)
	{
		context = _ctx;
		// Registers at once; call unregister to stop receiving events.
		register();
	}

	/**
	 * Gets the listener for when a shake event occurs
	 * @return {@link ShakeListener}
	 */
	public final ShakeListener getListener()
	{
		return listener;
	}

	/**
	 * Sets a listener for shake events
	 * @param _listener : {@link ShakeListener}
	 */
	public final void setListener(ShakeListener _listener)
	{
		listener = _listener;
	}

	/**
	 * Called to register a listener for accelerometer data
	 */
	public final void register()
	{

		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		if (sensorManager == null)
			throw new UnsupportedOperationException("Sensors not supported");

		// If the sensor cannot be used, the listener is removed again and no events arrive.
		boolean accelSupported = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);

		if (!accelSupported)
		{
			// no accelerometer on this device
			sensorManager.unregisterListener(this);
		}
	}

	/**
	 * Unregisters from the sensor events
	 */
	public final void unregister()
	{
		if (sensorManager != null)
		{
			sensorManager.unregisterListener(this);
			// Nulling the manager makes a second unregister a no-op; register obtains it again.
			sensorManager = null;
		}
	}

	private float prevX = -1, prevY = -1, prevZ = -1;
	private long lastSampleTime, lastTriggerTime, lastMotionTime;
	private int shakeCount = 0;

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{}

	/**
	 * We do all the shake shenanigans here
	 */
	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		// get info about the event
		Sensor sensor = event.sensor;
		float[] values = event.values;

		if (sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		{
			long cur = System.currentTimeMillis();

			// More than 500ms without a strong sample restarts the count.
			if (cur - lastMotionTime > 500)
			{
				shakeCount = 0;
			}

			if ((cur - lastSampleTime) > 100)
			{
				// only process once every 100ms
				final long diffTime = (cur - lastSampleTime);
				// Change of the summed axes per millisecond, times 10000: a change of 5 over 125ms
				// gives 400, above 350. On the first sample lastSampleTime is 0, so diffTime is
				// huge and speed is near zero.
				final float speed = Math.abs(values[0] + values[1] + values[2] - prevX - prevY - prevZ) / diffTime * 10000;

				if (speed > SHAKE_THRESHOLD)
				{
					shakeCount++;
					// A trigger also needs more than 1000ms since the previous one.
					if (shakeCount >= 3 && cur - lastTriggerTime > 1000)
					{
						lastTriggerTime = cur;
						shakeCount = 0;
						if (listener != null)
							listener.onShake();
					}
					lastMotionTime = cur;
				}

				lastSampleTime = cur;

				// store prev values for further comparison
				prevX = values[0];
				prevY = values[1];
				prevZ = values[2];
			}
		}
	}
}
