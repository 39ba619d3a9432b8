// Stand-in for the shake effect: its handler starts the effect when the accelerometer reads well
// above gravity; stop() ends it and Back ends a running one first.
package com.sensor.effects;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorEffects {
    private static final float SHAKE_G_FORCE = 2.5f;
    private static boolean running;

    public static class SensorHandler implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0], y = event.values[1], z = event.values[2];
            if (Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH > SHAKE_G_FORCE) {
                running = true;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public static void stop() {
        running = false;
    }

    /** Ends a running effect and returns true; returns false when none runs. */
    public static boolean consumeBackPress() {
        if (!running) {
            return false;
        }
        running = false;
        return true;
    }
}
