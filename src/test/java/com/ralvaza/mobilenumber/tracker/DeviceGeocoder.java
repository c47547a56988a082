package com.ralvaza.mobilenumber.tracker;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoder: every Geocoder answers from one list, as a device's one geocoding
 * service does. Robolectric's own shadow keeps an answer per instance, which the app's own
 * new Geocoder(...) would never see. Registered in robolectric.properties.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    private static List<Address> fromLocation = new ArrayList<>();

    /** The answer of every later lookup; an empty list means no address is found. */
    public static void setFromLocation(List<Address> addresses) {
        fromLocation = addresses;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(fromLocation.subList(0, Math.min(maxResults, fromLocation.size())));
    }
}
