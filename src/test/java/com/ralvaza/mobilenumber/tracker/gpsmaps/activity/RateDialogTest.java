/*
 * Checks the rate dialog that launching MainActivity shows. Touching a star in its rotating bar
 * fills the stars up to it, and Rate then opens the store for four stars or email for a low
 * rating. Later closes the dialog without marking it rated. Fill is read as the drawable level of
 * each star's second child image, where 10000 is full and 0 empty. The fill is animated, so the
 * looper is idled a simulated second before levels are read.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.librate.view.PartialView;
import com.ralvaza.mobilenumber.tracker.librate.view.RotationRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    @Before
    public void setUp() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
    }

    /** Launches MainActivity, taps the given star (none for 0) of the rate dialog it shows, lets the fill run. */
    private static RateDialog rateWith(int star) {
        StartApp.launch(0);
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (star > 0) {
            RotationRatingBar bar = dialog.findViewById(R.id.ratingBar);
            // Stars are found by a view id equal to their number; the touch lands one pixel inside
            // that star's left edge.
            float x = bar.findViewById(star).getLeft() + 1;
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
            // Lets the fill animation run for one simulated second.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        return dialog;
    }

    /**
     * Each star is a PartialView whose child 1 holds the fill image.
     */
    private static int level(View bar, int star) {
        return ((ImageView) ((PartialView) bar.findViewById(star)).getChildAt(1)).getDrawable().getLevel();
    }

    @Test
    public void fourStarsFillFourAndRateOpensTheStore() {
        RateDialog dialog = rateWith(4);
        RotationRatingBar bar = dialog.findViewById(R.id.ratingBar);
        assertEquals(10000, level(bar, 4));
        assertEquals(0, level(bar, 5));
        dialog.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.ralvaza.mobilenumber.tracker",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        // isRate is true after Rate and stays false after Later.
        assertTrue(dialog.isRate());
    }

    @Test
    public void laterKeepsAskingAndTwoStarsRateOpenTheEmail() {
        RateDialog dialog = rateWith(0);
        dialog.findViewById(R.id.btnLater).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(dialog.isRate());
        // A second launch shows the dialog again, since Later did not mark it rated.
        dialog = rateWith(2);
        RotationRatingBar bar = dialog.findViewById(R.id.ratingBar);
        assertEquals(10000, level(bar, 2));
        // A second bar's rating leaves this bar's fill running.
        bar.setRating(3);
        // This bar is never attached, and its setRating must not cancel the pending fill of the
        // first bar to 3.
        new RotationRatingBar(dialog.getContext()).setRating(1);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(10000, level(bar, 3));
        // The decimals fill that part of the last star.
        bar.setRating(1.5f);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // 1.5 fills star 1 fully and half of star 2, so 0.5 × 10000 gives 5000, and star 3 drops
        // to 0.
        assertEquals(5000, level(bar, 2));
        assertEquals(0, level(bar, 3));
        dialog.findViewById(R.id.btnRate).performClick();
        // With the rating at 1.5 when Rate is pressed, the button starts an email intent rather
        // than the store.
        assertEquals("mailto:feedback@mail.example", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(dialog.isRate());
    }
}
