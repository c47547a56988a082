/*
 * Opens the live map from its home-screen tile. It checks that the camera starts on the device fix
 * at zoom 16, follows a later fix that the location manager reports, and that the back button
 * finishes the screen. The map is reached only through getMapAsync on the MapView, so the looper
 * is idled before each camera read.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveLocationActiy_mapsTest {

    @Test
    public void tileOpensTheMapThatFollowsEachFixAndBackFinishes() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        MainActivity main = StartApp.launch(0);
        // Tiles use their icon's drawable id as view id, as MainActivityTest also asserts, so the
        // drawable constant finds the tile.
        main.findViewById(R.drawable.live_loc).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveLocationActiy_maps.class.getName(), intent.getComponent().getClassName());
        LiveLocationActiy_maps activity = Robolectric.buildActivity(LiveLocationActiy_maps.class, intent).setup().get();
        // The one-element array lets the lambda hand the map out, since a lambda cannot assign a
        // local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map callback runs on the main looper, so map[0] is null until this idle has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(StartApp.LAT, StartApp.LNG), map[0].getCameraPosition().target);
        assertEquals(16f, map[0].getCameraPosition().zoom, 0f);

        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the camera target is checked after the new fix; the zoom assert is not repeated.
        shadowOf(lm).simulateLocation(StartApp.fix(48.86, 2.30, 1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(48.86, 2.30), map[0].getCameraPosition().target);

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
