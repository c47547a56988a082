/*
 * Follows the quick-screen switch in the navigation drawer from end to end. Switching it on starts
 * LockScreenService, a screen-off broadcast then starts QuickScreenActivity, and a tile there
 * opens MainActivity on that feature. Switching it off stops the service, after which screen-off
 * broadcasts start nothing. The service instance is built by hand with a ServiceController and
 * destroyed by hand once the stop is recorded.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.google.android.material.navigation.NavigationView;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.QuickScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    @Test
    public void switchOnShowsTheQuickScreenOnScreenOffAndSwitchOffStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.device(StartApp.LAT, StartApp.LNG);
        MainActivity activity = StartApp.launch(0);
        // The switch is the action view of the quick_asset menu item.
        Switch sw = (Switch) ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.quick_asset).getActionView();
        sw.setChecked(true);
        // Starting the service is only recorded by the shadow application; this line reads that
        // record.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Robolectric does not create a started service itself.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        // Screen-off is sent as an ordinary broadcast, and the created service is expected to pick
        // it up and start the quick screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent quick = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickScreenActivity.class.getName(), quick.getComponent().getClassName());

        // A quick tile opens MainActivity on its feature.
        QuickScreenActivity screen = Robolectric.buildActivity(QuickScreenActivity.class, quick).setup().get();
        screen.findViewById(R.drawable.ic_app_compass).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The feature is passed as the tile's drawable id in the action extra, which reads 0 if it
        // is absent.
        assertEquals(R.drawable.ic_app_compass, main.getIntExtra("action", 0));

        sw.setChecked(false);
        // stopService is only recorded as well, so the service built above is destroyed by hand to
        // end its part.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With the service destroyed, screen-off starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
