/*
 * Shows the device's position on a Google map. onCreate sets up a full-screen window and calls
 * initMapView, which asks for the map asynchronously; onMapReady then stores the map, turns on the
 * location layer, registers a listener for later fixes and calls getDeviceLocation for the first
 * camera move. mMap is shared state, set only in onMapReady and used by both callbacks, so
 * getDeviceLocation must not run before the map is ready. The lifecycle overrides pass each event
 * on to the MapView.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralvaza.mobilenumber.tracker.R;

/**
 * Full-screen map with the my-location layer on. The camera starts at the last fix and then
 * follows every new fix the layer reports.
 */
public class LiveLocationActiy_maps extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Assigned in initMapView during onCreate; every lifecycle override dereferences it.
     */
    private MapView mMapView;
    /**
     * Null until onMapReady stores it.
     */
    private GoogleMap mMap;

    /**
     * Written only by the last-location callback; nothing else here reads it.
     */
    private Location mLocation;

    @Override
    public synchronized void onMapReady(final GoogleMap googleMap) {
        // A null map leaves no listener registered and no location requested.
        if (googleMap != null) {
            this.mMap = googleMap;
            try {
                mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                // Without location permission the map opens without the my-location layer.
                Log.e("Exception: %s", e.getMessage());
            }
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    // Keeps the user's zoom, only the centre moves with the fix.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), mMap.getCameraPosition().zoom));
                }
            });
            // The first fix sets zoom 16, and later fixes keep the current zoom. For example, if
            // the user pinches out to 12, the next fix recentres at 12.
            getDeviceLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.actiy_live_location);
        initMapView(savedInstanceState);
        initBack();
    }

    private void initMapView(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // MapView needs onCreate with the saved state before getMapAsync.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    /**
     * Centres the camera at the last cached fix, zoom 16. No fix shows a toast; a missing
     * location permission is only logged.
     */
    public synchronized void getDeviceLocation() {
        try {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            Task task = mFusedLocationProviderClient.getLastLocation();
            // Bound to this activity, so a result that arrives after it stops is dropped.
            task.addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    // A failed task is ignored; a successful one with no cached fix shows the
                    // toast.
                    if (task.isSuccessful()) {
                        mLocation = (Location) task.getResult();
                        if (mLocation != null) {
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 16f));
                        } else {
                            Toast.makeText(LiveLocationActiy_maps.this, "Get current location failed!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } catch (SecurityException ex) {
            Log.e("Exception: %s", ex.getMessage());
        }
    }

    private void initBack() {
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        // Each override calls super and then forwards the same event to the MapView, which needs
        // them to manage the map.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate restores this map state through mMapView.onCreate(savedInstanceState).
        mMapView.onSaveInstanceState(outState);
    }
}
