/*
 * Follows the drawer's live-traffic item to the traffic screen and checks its content with the
 * same asserts as the traffic fragment test. It then checks that back finishes the screen. The
 * looper is idled after setup so that posted map work is done before the views are inspected.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.TraficFinderFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraficFinderActiy_mapsTest {

    @Test
    public void liveTrafficShowsTrafficAtTheFixAndBackFinishes() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        MainActivity home = StartApp.launch(0);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.live_traffic, 0);
        TraficFinderActiy_maps traffic = Robolectric.buildActivity(TraficFinderActiy_maps.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The whole decor view is passed so the shared check can find its views anywhere in the
        // window.
        TraficFinderFragmentTest.assertTrafficAtTheFix(traffic.getWindow().getDecorView());
        traffic.findViewById(R.id.btnBack).performClick();
        assertTrue(traffic.isFinishing());
    }
}
