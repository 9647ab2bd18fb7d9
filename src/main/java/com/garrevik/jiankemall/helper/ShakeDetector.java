/*
 * Turns accelerometer readings into shake events. The caller sets a listener, calls start to
 * register for readings and stop to unregister. Each reading is checked against a force threshold,
 * and a one-second gap keeps one shake from firing many times.
 */
package com.garrevik.jiankemall.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：监听加速度传感器，晃动够猛时通知监听者。start 开始监听，stop 停止。
 */
public class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12f;
    /** Shakes closer together than this, in ms, are one shake. */
    private static final long SHAKE_INTERVAL = 1000;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShakeTime;

    /**
     * The sensor service may be null; start and stop then do nothing.
     */
    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        // A device without an accelerometer never registers, so no shake is ever reported.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude of the reading minus gravity: a phone at rest gives about 0. A reading of (15,
        // 10, 5) gives sqrt(350) ≈ 18.71 minus 9.81 ≈ 8.9, which is below 12 and not a shake.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading always passes the gap check.
        if (force > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
