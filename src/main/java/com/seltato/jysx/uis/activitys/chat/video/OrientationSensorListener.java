package com.seltato.jysx.uis.activitys.chat.video;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Follows how the phone is held, from the accelerometer, to tell the recorder how to rotate the
 * clip of the back camera.
 */
public class OrientationSensorListener implements SensorEventListener {

    private int degrees = 90;

    public OrientationSensorListener() {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        if (Math.abs(x) > Math.abs(y)) {
            // Held sideways: top to the left (x > 0) needs no turn, top to the right a half turn.
            degrees = x > 0 ? 0 : 180;
        } else {
            // Upright (y > 0) or upside down.
            degrees = y > 0 ? 90 : 270;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 0, 90, 180 or 270, for MediaRecorder.setOrientationHint.
     */
    public int getOrientationHintDegrees() {
        return degrees;
    }
}
