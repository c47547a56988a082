// Stand-in for Google Play services' maps UiSettings: switches the map view's my-location button and compass.
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    boolean myLocationButtonEnabled = true;
    boolean compassEnabled = true;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    /** The button (view id 2) shows while this and GoogleMap.setMyLocationEnabled are both on. */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.updateControls();
    }

    /** Shows or hides the compass (view id 1). */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        map.updateControls();
    }
}
