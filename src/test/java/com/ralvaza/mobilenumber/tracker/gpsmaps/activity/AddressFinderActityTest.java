/*
 * Follows the drawer's current-location item from the home screen into the address screen and
 * checks the address it shows. It then checks that a system back raises the static add flag and
 * that resuming the home screen clears it. The home screen is paused before the address screen is
 * built so that its later resume stands for the return. The asserts around resume depend on that
 * order.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AddressFinderActityTest {

    @Test
    public void currentLocationShowsTheFixAddressAndASystemBackIsSeenOnce() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) home.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.current_loc, 0);
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        home.pause();

        AddressFinderActity finder = Robolectric.buildActivity(AddressFinderActity.class, started).setup().get();
        // Runs main-looper work posted up to one simulated second ahead, so delayed results are in
        // place before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("Street at 48.85840, 2.29450", ((TextView) finder.findViewById(R.id.tvLocationDetail)).getText().toString());

        finder.onBackPressed();
        assertTrue(finder.isFinishing());
        assertTrue(AddressFinderActity.add);
        home.resume();
        assertFalse(AddressFinderActity.add);
    }
}
