/*
 * Drives the compass screen through a series of headings and checks its label and dial, then
 * leaves with the back button and checks that no sensor listener is still registered.
 * StartApp.device is called with the test fix before StartApp.launch, which is given the compass
 * tile's drawable id, so the heading view is already on screen.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompassFragmentTest {

    @Test
    public void headingAndDialFollowTheSensorsAndBackLeaves() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        MainActivity activity = StartApp.launch(R.drawable.ic_app_compass);
        TextView heading = activity.findViewById(R.id.tvHeading);

        // The label pairs the degrees with a compass point: 0 gives N, 90 gives E, 180 gives S,
        // and 224, between south and west, gives SW.
        StartApp.heading(0);
        assertEquals("0° N", heading.getText().toString());
        StartApp.heading(90);
        assertEquals("90° E", heading.getText().toString());
        // The dial turns opposite to the heading: a heading of 90 gives a rotation of -90, within
        // 0.01.
        assertEquals(-90f, activity.findViewById(R.id.dial).getRotation(), 0.01f);
        StartApp.heading(180);
        assertEquals("180° S", heading.getText().toString());
        StartApp.heading(224);
        assertEquals("224° SW", heading.getText().toString());

        activity.findViewById(R.id.btnBack).performClick();
        // Idling the main looper lets the fragment transaction started by the back button run
        // before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("compass"));
        // Paused, the compass no longer listens.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }
}
