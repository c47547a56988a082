/*
 * Opens the offline map from its tile while there is no active network. It checks that the map
 * camera starts at the fix, follows a new fix when the my-location button is pressed, and that
 * back finishes the activity. The main screen only records the started intent, so the test builds
 * OfflineMainActivity from that intent itself.
 */
package com.ralvaza.mobilenumber.tracker.offlinemap.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineMainActivityTest {

    @Test
    public void tileOpensTheMapAtTheFixWithoutInternetAndBackFinishes() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        MainActivity main = StartApp.launch(0);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports no connection, so the tile is
        // pressed while the device is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.drawable.ic_app_offline).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineMainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so the map and location
        // updates are live before the asserts.
        OfflineMainActivity activity = Robolectric.buildActivity(OfflineMainActivity.class, intent).setup().get();
        MapView mapView = activity.findViewById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        // The map callback runs when the looper idles, and the one-slot array holds the map it
        // passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(StartApp.LAT, StartApp.LNG), map[0].getCameraPosition().target);

        // A new fix moves the dot; the my-location button (id 2) brings the camera to it.
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(StartApp.fix(48.86, 2.30, 1000));
        shadowOf(Looper.getMainLooper()).idle();
        mapView.findViewById(2).performClick();
        // The camera reaches the new fix right after the click, without a further idle.
        assertEquals(new LatLng(48.86, 2.30), map[0].getCameraPosition().target);

        activity.findViewById(R.id.btnBack).performClick();
        // isFinishing shows that the back button called finish on the activity.
        assertTrue(activity.isFinishing());
    }
}
