/*
 * Shows a Google map with the live traffic layer and the device's my-location layer, and moves the
 * camera to the device's last known position. onCreateView inflates the layout, creates the
 * MapView and requests the map asynchronously. When the map arrives, onMapReady stores it, wires
 * the info panel, turns on location and traffic, and makes the first location request.
 * getDeviceLocation reads mMap in its callback, so it must only run after onMapReady has set the
 * map. Every lifecycle callback is forwarded to the MapView, which needs them to create, draw,
 * pause and release the map.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.RateDialog;

public class TraficFinderFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Hosts the map; it only renders correctly while it receives the lifecycle calls forwarded in
     * onResume, onPause, onDestroy, onLowMemory and onSaveInstanceState.
     */
    private MapView mMapView;
    private View view;
    /**
     * Null until onMapReady runs; initInfo and the location callback both dereference it, so
     * neither may run earlier.
     */
    private GoogleMap mMap;
    /**
     * Overwritten by every completed location request and may hold null when the provider has no
     * cached fix.
     */
    private Location mLocation;
    /**
     * Info card that slides between its layout position and 1000 pixels lower via translationY.
     */
    public View viewInfo;
    private ImageView btnInfo;
    RateDialog rateDialog;

    @Override
    public synchronized void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            mMap = googleMap;
            // Must come after mMap is assigned, because initInfo registers a click listener on the
            // map.
            initInfo();
            // Enabling the my-location layer throws SecurityException when location permission is
            // not granted.
            try {
                mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                // Without location permission the map opens without the my-location layer.
                Log.e("Exception: %s", e.getMessage());
            }
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.setTrafficEnabled(true);
            mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @SuppressLint("MissingPermission")
                @Override
                public boolean onMyLocationButtonClick() {
                    getDeviceLocation();
                    // Returning false also lets the map run its default my-location behaviour
                    // after our own camera animation starts.
                    return false;
                }
            });
            // Centres the camera once on startup, before the user presses the button.
            getDeviceLocation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because initMapView, initBack and later initInfo look up their views
        // inside it.
        view = inflater.inflate(R.layout.fragme_traficfinder, container, false);
        rateDialog = new RateDialog(getActivity(),"",true);
        initMapView(savedInstanceState);
        initBack();
        return view;
    }

    private void initInfo() {
        viewInfo = view.findViewById(R.id.cvInfo);
        btnInfo = view.findViewById(R.id.btnShowInfo);
        // translationY(0) returns the card to its layout position; a map tap pushes it 1000 pixels
        // down again.
        btnInfo.setOnClickListener(view -> {
            viewInfo.animate().translationY(0);
        });
        mMap.setOnMapClickListener(latLng -> viewInfo.animate().translationY(1000));


    }

    private void initMapView(Bundle savedInstanceState) {
        mMapView = view.findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMapAsync, or the map
        // cannot be restored.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    @SuppressLint("MissingPermission")
    public synchronized void getDeviceLocation() {
/*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            // A new client is built on every call; the request itself reads only the cached last
            // location.
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
            Task locationResult = mFusedLocationProviderClient.getLastLocation();

            // Registering against the activity ties the listener to that activity's lifecycle, so
            // it is dropped when the activity stops.
            locationResult.addOnCompleteListener(activity, new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    // A failed task is ignored silently: no toast and no camera move.
                    if (task.isSuccessful()) {
                        // Set the map's camera position to the current location of the device.
                        mLocation = (Location) task.getResult();
                        if (mLocation != null) {
                            // Animates to the fix at zoom 14 rather than jumping, keeping the
                            // current bearing and tilt.
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(mLocation.getLatitude(),
                                            mLocation.getLongitude()), 14));
                        } else {
                            // Reached when the task succeeds but the provider has no cached
                            // location, for example right after location is switched on.
                            Toast.makeText(activity, "Get current location failed!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    private void initBack() {
        view.findViewById(R.id.btnBack).setOnClickListener(v -> {
            activity.onBackPressed();
        });
    }

    /**
     * The forwarding methods below call super first and then pass the same event to the MapView.
     */
    @Override
    public void onResume() {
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
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public String getClassName() {
        // Returns the fully qualified class name, unlike the simple name used by the web view
        // fragment.
        return getClass().getName();
    }
}
