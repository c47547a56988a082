/*
 * Shows a compass heading from the accelerometer and magnetic field sensors. onCreateView fetches
 * the SensorManager, and onResume then registers this fragment for both sensors. Each
 * onSensorChanged stores the newest reading of whichever sensor fired. Once both have reported, it
 * turns the pair into a heading in whole degrees for the dial rotation and the label.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaza.mobilenumber.tracker.R;

import java.util.Locale;

/**
 * Compass: the heading comes from the accelerometer and the magnetic field sensor, the dial turns
 * against it so its needle keeps pointing north.
 */
public class CompassFragment extends BaseFragment implements SensorEventListener {
    /**
     * Eight 45-degree sectors, clockwise from north; the label picks one by rounding heading / 45.
     */
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private SensorManager sensorManager;
    private View dial;
    private TextView tvHeading;
    /**
     * Latest reading from each sensor; a heading needs one of each, from separate events.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Stay false until a sensor's first reading, so no matrix is built from the zero-filled
     * arrays.
     */
    private boolean hasGravity, hasGeomagnetic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compass, container, false);
        dial = view.findViewById(R.id.dial);
        tvHeading = view.findViewById(R.id.tvHeading);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> activity.onBackPressed());
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only while shown; onPause stops it.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies the values instead of keeping event.values, since the framework may reuse the
            // event object.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix fails while the device is in free fall or near a strong magnet.
        if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // The azimuth is in radians from -π to π; +360 then % 360 moves it into [0, 360), e.g.
            // -90° becomes 270. Rounding 359.6 gives 360, so the last % 360 maps it to 0.
            int heading = (int) Math.round((Math.toDegrees(orientation[0]) + 360) % 360) % 360;
            dial.setRotation(-heading);
            // Example: 100° gives 100 / 45 ≈ 2.22, rounding to index 2, "E"; 350° gives 7.78,
            // rounding to 8, which % 8 turns into 0, "N". Locale.US keeps the digits ASCII.
            tvHeading.setText(String.format(Locale.US, "%d° %s", heading, DIRECTIONS[Math.round(heading / 45f) % 8]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public String getClassName() {
        return getClass().getName();
    }
}
