/*
 * Background service that watches the accelerometer and opens the offline configuration screen
 * when it senses a shake. onStartCommand registers the service as listener on the default
 * accelerometer, and onDestroy unregisters it. Between those calls, onSensorChanged turns each
 * reading into a smoothed change in acceleration magnitude and compares it with a threshold.
 * START_STICKY asks the system to restart the service after it is killed.
 */
package com.pelvinex.android.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.common.OfflineConfigActivity;

/**
 * service to launch the offline config screen on shaking the device.
 */
public class ShakerService extends Service implements SensorEventListener {

    /**
     * Compared against the smoothed change in magnitude, in m/s² like the sensor values.
     */
    private final int ACCELERATION_THRESHOLD = 20;
    private float currentAcceleration;
    private float mAcceleration;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (null != sensorManager) {
            // The Handler is bound to the thread running onStartCommand, so sensor callbacks
            // arrive on that thread.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI, new Handler());
        }
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // On the first event the previous magnitude is 0, so the first delta is the full
        // magnitude, about 9.8 for a device at rest.
        float previousAcceleration = currentAcceleration;
        currentAcceleration = (float) Math.sqrt((double) (x * x + y * y + z * z));
        float delta = currentAcceleration - previousAcceleration;
        // Each event keeps 90% of the prior value and adds the new delta. Example: from 0, a jump
        // in magnitude from 9.8 to 35 gives 25.2, which passes 20 and fires.
        mAcceleration = mAcceleration * 0.9f + delta;
        // While the smoothed value stays above 20, every event starts the activity again.
        if (mAcceleration > ACCELERATION_THRESHOLD) {
            Log.d(this.getClass().getSimpleName(), "Shake it like a polaroid picture");
            Intent intent = new Intent(getApplicationContext(), OfflineConfigActivity.class);
            // NEW_TASK is needed because the activity is started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //not used
    }

    @Override
    public void onDestroy() {
        final SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (null != sensorManager) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
