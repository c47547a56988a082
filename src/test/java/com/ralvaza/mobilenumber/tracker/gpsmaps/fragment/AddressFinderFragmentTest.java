/*
 * Checks the address finder tile. The address of the device fix shows first, and a tap on the map
 * shows the address that DeviceGeocoder returns. The copy button puts the shown text on the
 * clipboard, toasts it and marks itself selected. The geocoder answer is set before each tap, and
 * an empty answer clears both the text and the copy mark.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.location.Address;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvaza.mobilenumber.tracker.DeviceGeocoder;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AddressFinderFragmentTest {

    /** A finger down and up at x, y: a tap, as the map sees it. */
    public static void tap(View map, float x, float y) {
        // The up event comes 50 ms after the down, far short of a long press.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the work the map's touch handling posted, so callers can read the updated
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTileShowsTheFixAddressATapAnotherAndCopyCopiesIt() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        View page = StartApp.launch(R.drawable.ic_app_search).getSupportFragmentManager()
                .findFragmentByTag("addressfinder").getView();
        TextView text = page.findViewById(R.id.tvLocationDetail);
        View copy = page.findViewById(R.id.btnCopy);
        assertEquals("Street at 48.85840, 2.29450", text.getText().toString());

        Address address = new Address(null);
        address.setAddressLine(0, "1 Tapped Street");
        // Static setter: the next lookup returns this single address, whose first line is what the
        // text shows.
        DeviceGeocoder.setFromLocation(Collections.singletonList(address));
        tap(page.findViewById(R.id.map), 40, 60);
        assertEquals("1 Tapped Street", text.getText().toString());

        copy.performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("1 Tapped Street", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy 1 Tapped Street", ShadowToast.getTextOfLatestToast());
        // The selected state marks that the current text has been copied; a new lookup resets it.
        assertTrue(copy.isSelected());

        // No answer for the next point: the previous address and the copy mark go.
        DeviceGeocoder.setFromLocation(Collections.emptyList());
        tap(page.findViewById(R.id.map), 200, 300);
        assertEquals("", text.getText().toString());
        assertFalse(copy.isSelected());
    }
}
