/*
 * Drives the home screen through its tile list, its navigation drawer and the back stack of
 * feature fragments. It also covers the gates a tap must pass before a feature opens: location on,
 * permissions granted and a network present. Each test starts from setUp, which keeps the
 * application context and gives the device a fix. The test then launches MainActivity through
 * StartApp.launch with 0 or a tile's drawable id as the action. The tap and drawer helpers idle
 * the main looper after acting, so fragment transactions and dialogs settle before any assert, and
 * fragments are then found by their tags.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Application context from Robolectric, used to reach system services before any activity
     * exists.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartApp.device(StartApp.LAT, StartApp.LNG);
    }

    /**
     * Reads the label of the i-th attached child, so i counts laid-out rows; a row that is not
     * laid out gives null and the cast chain throws.
     */
    private static String tile(RecyclerView rcv, int i) {
        return ((TextView) rcv.getChildAt(i).findViewById(R.id.tvItem)).getText().toString();
    }

    /**
     * Fires the menu item as if it were selected, without opening the drawer, then idles so the
     * started intent or fragment change is recorded.
     */
    private static void drawer(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the tile whose view id is the given drawable id, then idles the looper.
     */
    private static void tap(MainActivity activity, int icon) {
        activity.findViewById(icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchListsTwelveTilesInOrder() {
        MainActivity activity = StartApp.launch(0);
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        assertEquals(12, rcv.getAdapter().getItemCount());
        assertEquals("Navigation", tile(rcv, 0));
        assertEquals("Mobile tracker", tile(rcv, 2));
        assertEquals("History", tile(rcv, 11));
        // The tile's view id equals its icon's drawable id, which is what the tap helper and the
        // launch action depend on.
        assertEquals(R.drawable.ic_app_history, rcv.getChildAt(11).getId());
        // The first hit sent to the analytics tracker carries this activity's class name as the
        // screen name.
        assertEquals(MainActivity.class.getName(), App.getApp().getDefaultTracker().getSentHits().get(0).get("&cd"));
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        MainActivity activity = StartApp.launch(0);
        ShadowActivity shadow = shadowOf(activity);
        // Each getNextStartedActivity pops the queue of started intents, so every drawer action is
        // paired with exactly one read, in order.
        drawer(activity, R.id.feedback);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        drawer(activity, R.id.rate);
        assertEquals("market://details?id=com.ralvaza.mobilenumber.tracker", shadow.getNextStartedActivity().getDataString());
        drawer(activity, R.id.share);
        // Share goes through a chooser, so the shared text sits in the intent wrapped under
        // EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvaza.mobilenumber.tracker", share.getStringExtra(Intent.EXTRA_TEXT));
        drawer(activity, R.id.current_loc);
        assertEquals(AddressFinderActity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        drawer(activity, R.id.live_traffic);
        assertEquals(TraficFinderActiy_maps.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Opens a fragment first, so that choosing home has something to remove.
        tap(activity, R.drawable.ic_app_compass);
        drawer(activity, R.id.home);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("compass"));
        drawer(activity, R.id.exit_app);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        MainActivity activity = StartApp.launch(0);
        // With checkActivities on, starting an intent that no activity resolves fails, so only the
        // web intent registered below can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.ralvaza.mobilenumber.tracker"));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, info);
        drawer(activity, R.id.rate);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationOffShowsTheGpsDialogAndCancelClosesIt() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off, so the dialog shows at launch and again on a tap; the end of the
        // test shows that either provider alone is enough.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = StartApp.launch(0);
        assertTrue(activity.gpsDialog.isShowing());
        // Dismissing directly keeps the same dialog object, so the next isShowing tells whether
        // the tap showed it again.
        activity.gpsDialog.dismiss();
        tap(activity, R.drawable.ic_app_compass);
        assertTrue(activity.gpsDialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("compass"));
        // The negative button closes the dialog and the tile stays unopened.
        activity.gpsDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.gpsDialog.isShowing());
        // Network location alone lets the tap open its screen.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        tap(activity, R.drawable.ic_app_compass);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("compass"));
    }

    @Test
    public void aMissingPermissionIsRequestedAndItsDenialExplained() {
        // One permission is denied, so the tap requests all five under request code 1 instead of
        // opening the tile.
        shadowOf(activityApp()).denyPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = StartApp.launch(0);
        tap(activity, R.drawable.ic_app_compass);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(5, request.requestedPermissions.length);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("compass"));
        // Fed in directly: the first entry is denied and the other four are 0, which is
        // PERMISSION_GRANTED.
        int[] denied = {PackageManager.PERMISSION_DENIED, 0, 0, 0, 0};
        activity.onRequestPermissionsResult(1, request.requestedPermissions, denied);
        // Without a rationale flag the message points to app settings; once the flag is set, the
        // second result shows the plain explanation instead.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("Grant them in app settings."));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, denied);
        assertEquals("You need to allow access to Media.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Casts the stored context so that its Robolectric shadow offers denyPermissions.
     */
    private android.app.Application activityApp() {
        return (android.app.Application) app;
    }

    @Test
    public void allGrantedOpensTheTileAndBackClosesIt() {
        MainActivity activity = StartApp.launch(0);
        tap(activity, R.drawable.ic_app_compass);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("compass"));
        // The first back pops the open fragment; only the next back, with nothing stacked, asks
        // whether to exit.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("compass"));
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        // Confirming the exit dialog finishes the activity.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theActionExtraOpensItsFeature() {
        // Launching with the history tile's drawable id as the action opens that fragment without
        // a tap.
        MainActivity activity = StartApp.launch(R.drawable.ic_app_history);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("history"));
    }

    @Test
    public void noNetworkShowsTheInternetAlert() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, launch shows the internet alert and the nearby tile does not
        // open its fragment.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = StartApp.launch(0);
        assertEquals("Please Check Your Internet Connection!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(activity, R.drawable.ic_app_nearby);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("nearby"));
    }
}
