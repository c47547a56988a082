// Stand-in for Google Play services' maps OnMapReadyCallback: receives the map once MapView has it ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
