/*
 * Keeps one map marker for the device, moves it to each location passed to updateLocation, and
 * turns it to a compass heading worked out from accelerometer and magnetic field readings.
 * enableSensor must be called first: it stores the map and starts the sensor listeners, and until
 * then updateLocation does nothing. The heading is kept between calls, so a marker created after
 * sensor readings starts out already turned. removeSensor stops the readings but leaves the marker
 * on the map.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralvaza.mobilenumber.tracker.R;

/**
 * The device's marker on a map: placed at each fix and turned with the device's heading, read
 * from the accelerometer and the magnetic field sensor.
 */
public class MyMarker implements SensorEventListener {
    private final Activity activity;
    private final SensorManager sensorManager;
    private GoogleMap map;
    private Marker marker;
    private float heading;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * A heading needs both readings, and each flag stays true once that sensor's first reading has
     * arrived.
     */
    private boolean hasGravity, hasGeomagnetic;

    public MyMarker(Activity activity) {
        this.activity = activity;
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    public void enableSensor(GoogleMap map) {
        this.map = map;
        register(Sensor.TYPE_ACCELEROMETER);
        register(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        // A device without one of these sensors never gets both readings, so the heading stays at
        // 0.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void updateLocation(Location location) {
        if (map == null || location == null) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        // The first fix creates the marker at the current heading, and later fixes only move it.
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position).rotation(heading)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_heading))));
        } else {
            marker.setPosition(position);
        }
    }

    public void removeSensor() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, for example in
        // free fall, and the previous heading is then kept.
        if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // The azimuth comes in radians from -π to π, so it is shifted into 0..360 degrees:
            // -90° gives (-90 + 360) % 360 = 270.
            heading = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
            if (marker != null) {
                marker.setRotation(heading);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
