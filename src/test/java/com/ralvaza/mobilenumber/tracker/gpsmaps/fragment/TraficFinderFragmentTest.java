/*
 * Checks the traffic finder screen in two cases. With a fix, the map shows traffic centred on it
 * at zoom 14; with no last known GPS location, a toast reports the failure. assertTrafficAtTheFix
 * is public and static, so any page holding a map view with the id map can be checked the same
 * way.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TraficFinderFragmentTest {

    /** The page's map, with traffic on and the camera at the fix, zoom 14. */
    public static void assertTrafficAtTheFix(View page) {
        // The map arrives through a callback after the looper idles, so it is kept in a one-slot
        // array.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) page.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map[0].isTrafficEnabled());
        // Latitude and longitude are compared within 1e-9 degrees, and the zoom exactly.
        assertEquals(StartApp.LAT, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(StartApp.LNG, map[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals(14f, map[0].getCameraPosition().zoom, 0f);
    }

    @Test
    public void theTileShowsTrafficAtTheFix() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        assertTrafficAtTheFix(StartApp.launch(R.drawable.ic_app_traffic).getSupportFragmentManager()
                .findFragmentByTag("traficfinder").getView());
    }

    @Test
    public void withoutAFixItSaysSo() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        // Clearing the GPS last known location after device and before launch means the screen
        // finds no fix when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        StartApp.launch(R.drawable.ic_app_traffic);
        assertEquals("Get current location failed!", ShadowToast.getTextOfLatestToast());
    }
}
