/*
 * Opens the GPS tracker from its tile on the main screen and checks that the map camera and the
 * latitude and longitude labels show the starting fix. It then feeds one new fix through the
 * shadow LocationManager, checks that the labels follow it, and presses back. Each action is
 * followed by idling the main looper, so posted work and fragment transactions run before the
 * asserts read the views.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpsTrackerFragmentTest {

    /**
     * Reads the text of the TextView with the given id under the given view; a missing id or a
     * view that is not a TextView makes the test fail with an exception.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tileShowsTheFixAndFollowsTheNextAndBackLeaves() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        MainActivity activity = StartApp.launch(0);
        // Tiles are looked up by their drawable id, which serves as the view id.
        activity.findViewById(R.drawable.ic_app_tracker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().findFragmentByTag("gpstracker").getView();
        // A one-slot array lets the lambda store the map, because a captured local must be
        // effectively final; the callback only fires once the looper is idled.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) view.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(StartApp.LAT, StartApp.LNG), map[0].getCameraPosition().target);
        // The labels carry six decimal places, so a latitude of 48.86 shows as 48.860000.
        assertEquals("Latitude: 48.858400", text(view, R.id.tvLatitude));
        assertEquals("Longitude: 2.294500", text(view, R.id.tvLongitude));

        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(StartApp.fix(48.86, 2.30, 1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Latitude: 48.860000", text(view, R.id.tvLatitude));
        assertEquals("Longitude: 2.300000", text(view, R.id.tvLongitude));

        view.findViewById(R.id.btnBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("gpstracker"));
    }
}
