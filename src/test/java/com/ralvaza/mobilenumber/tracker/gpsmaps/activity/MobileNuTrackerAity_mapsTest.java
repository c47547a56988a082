/*
 * Checks the number lookup screen. A typed number is read against the SIM country, or against the
 * network country when no SIM country is set, and shows its country, region, operator and line
 * type. Empty or too-short input gets a refusal message. Each test sets the telephony shadow
 * before open() builds the screen, so the default country is in place before the activity exists.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MobileNuTrackerAity_mapsTest {
    /**
     * Shadow of the telephony manager; each test sets the SIM or network country on it.
     */
    private ShadowTelephonyManager phone;

    @Before
    public void setUp() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** The tracker as the Mobile tracker tile starts it. */
    private static MobileNuTrackerAity_maps open() {
        // Launching with the phone tile's id makes the home screen start the tracker, and the
        // intent it queued is used to build the activity.
        MainActivity main = StartApp.launch(R.drawable.phone_track);
        return Robolectric.buildActivity(MobileNuTrackerAity_maps.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Types the number, presses track and returns the result text, so each call shows the outcome
     * for that number alone.
     */
    private static String track(MobileNuTrackerAity_maps activity, String number) {
        ((EditText) activity.findViewById(R.id.edtNumber)).setText(number);
        activity.findViewById(R.id.btnTrack).performClick();
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }

    @Test
    public void numbersShowTheirCountryRegionOperatorAndLineType() {
        // With SIM country gb, a national number with no prefix reads as British, while a +91
        // number keeps its own country.
        phone.setSimCountryIso("gb");
        MobileNuTrackerAity_maps activity = open();
        assertEquals("Country: United Kingdom\nRegion: United Kingdom\nOperator: Three\nLine type: MOBILE",
                track(activity, "07400 123456"));
        assertEquals("Country: India\nRegion: India\nOperator: Airtel\nLine type: MOBILE",
                track(activity, "+91 98100 12345"));
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASimTheNetworkCountryReadsTheNumberAndInvalidInputIsRefused() {
        phone.setNetworkCountryIso("in");
        MobileNuTrackerAity_maps activity = open();
        // Only the network country is set here, so a number with no country code reads as Indian.
        assertEquals("Country: India\nRegion: India\nOperator: Airtel\nLine type: MOBILE", track(activity, "98100 12345"));
        assertEquals("Please enter a valid mobile number", track(activity, ""));
        assertEquals("Please enter a valid mobile number", track(activity, "123"));
    }
}
