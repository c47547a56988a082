/*
 * Checks that the navigator tile first shows a DialogOpenMap. About a second later the dialog
 * closes and the navigator fragment is added, loading the maps page. A second tap shows no new
 * dialog and adds no second fragment. The looper is advanced by fixed amounts of time because each
 * step only appears after a delay.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;
import com.ralvaza.mobilenumber.tracker.gpsmaps.views.DialogOpenMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebViewNavigatorFragmentTest {

    @Test
    public void theTileShowsTheDialogThenLoadsTheMapsPageOnce() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        MainActivity activity = StartApp.launch(0);
        activity.findViewById(R.drawable.ic_app_navi).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogOpenMap && dialog.isShowing());
        // After 1 s the dialog is up, but the fragment is not yet added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("navigator"));

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        WebViewNavigatorFragment page = (WebViewNavigatorFragment) activity.getSupportFragmentManager().findFragmentByTag("navigator");
        // The WebView's last loaded URL, read through its shadow, must be the maps page.
        assertEquals("https://www.google.com/maps", shadowOf(page.webView).getLastLoadedUrl());

        activity.findViewById(R.drawable.ic_app_navi).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The latest dialog is still the first one, so the second tap showed no new dialog, and
        // after 3 s the manager still holds one fragment.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
