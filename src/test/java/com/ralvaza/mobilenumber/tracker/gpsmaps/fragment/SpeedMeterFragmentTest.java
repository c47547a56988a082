/*
 * Feeds GPS fixes to the speed meter screen and checks the speed it shows, then checks the map
 * toggle under the back key and the save and share buttons. setUp launches on the speed tile and
 * keeps the fragment, so the tests can read its fields mSpeed, isshowMap, btnSave, btnShare and db
 * directly. The gps helper pushes each fix through the shadow LocationManager and then advances
 * the looper by 3 s.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeedMeterFragmentTest {
    private MainActivity activity;
    private SpeedMeterFragment fragment;

    @Before
    public void setUp() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        activity = StartApp.launch(R.drawable.ic_app_speed);
        fragment = (SpeedMeterFragment) activity.getSupportFragmentManager().findFragmentByTag("speed");
    }

    private void gps(Location fix) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        // Advancing 3 s lets any posted or delayed update for the fix run before the next fix
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    @Test
    public void fixesThreeSecondsApartReachTheSpeedometer() {
        // The first fix only sets the starting point; the third argument is the fix time in
        // milliseconds, 10 s here.
        gps(StartApp.fix(StartApp.LAT, StartApp.LNG, 10_000));
        // 0.0003 degrees of latitude, 33.4 m, in 3 s without a reported speed: 40 km/h.
        gps(StartApp.fix(StartApp.LAT + 0.0003, StartApp.LNG, 13_000));
        // 33.4 m in 3 s is 11.1 m/s, and times 3.6 that is 40.1 km/h; with a delta of 0 the meter
        // must show exactly 40.
        assertEquals(40, fragment.mSpeed.getSpeed(), 0);
        // The next 33.4 m in 3.5 s: 34 km/h, not the 40 of whole seconds.
        gps(StartApp.fix(StartApp.LAT + 0.0006, StartApp.LNG, 16_500));
        // 33.4 m in 3.5 s is 9.54 m/s, or 34.3 km/h, shown as 34; dividing by 3 whole seconds
        // would give 40 again.
        assertEquals(34, fragment.mSpeed.getSpeed(), 0);
        Location withSpeed = StartApp.fix(StartApp.LAT + 0.0009, StartApp.LNG, 19_500);
        // A reported speed is used as it is: 12.5 m/s times 3.6 is 45 km/h.
        withSpeed.setSpeed(12.5f);
        gps(withSpeed);
        assertEquals(45, fragment.mSpeed.getSpeed(), 0.01);
        // Once the screen is left, fixes no longer reach it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        gps(StartApp.fix(StartApp.LAT, StartApp.LNG, 22_500));
        // This fix is 3 s later and back at the start, so it would change the reading if it were
        // still delivered.
        assertEquals(45, fragment.mSpeed.getSpeed(), 0.01);
    }

    @Test
    public void openMapThenBackKeyReturnsToTheMeterThenLeaves() {
        fragment.getView().findViewById(R.id.btnOpenMap).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // With the map open, the meter is drawn at half scale.
        assertTrue(fragment.isshowMap);
        assertEquals(0.5f, fragment.mSpeed.getScaleX(), 0.01);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Only the key-up event is sent. The first one closes the map and the second leaves the
        // screen.
        fragment.getView().dispatchKeyEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(fragment.isshowMap);
        assertEquals(1f, fragment.mSpeed.getScaleX(), 0.01);
        fragment.getView().dispatchKeyEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("speed"));
    }

    @Test
    public void saveAddsAHistoryRowAndShareOffersTheImage() {
        fragment.btnSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cursor is closed by try-with-resources; exactly one row means a single save writes a
        // single row.
        try (Cursor c = fragment.db.rawQuery("SELECT uri FROM list_anh", null)) {
            assertEquals(1, c.getCount());
        }
        fragment.btnShare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Share starts a chooser, and the send intent wrapped in its EXTRA_INTENT must carry the
        // JPEG type.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
    }
}
