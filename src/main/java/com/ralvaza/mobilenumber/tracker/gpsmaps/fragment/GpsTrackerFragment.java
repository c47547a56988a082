package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.view.MyMarker;

/**
 * The map with the device's marker, and a panel with the latitude and longitude of the latest
 * fix. The marker and the panel follow each fix the my-location layer reports.
 */
public class GpsTrackerFragment extends BaseFragment implements OnMapReadyCallback {
    private View view;
    private MapView mMapView;
    private GoogleMap mMap;
    private Location mLocation;
    private MyMarker myMarker;
    private TextView tvLatitude, tvLongitude;

    @Override
    public synchronized void onMapReady(GoogleMap map) {
        if (map != null) {
            this.mMap = map;
            myMarker = new MyMarker(activity);
            myMarker.enableSensor(this.mMap);
            // The layer is what reports each new fix to the change listener below.
            try {
                this.mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                // Without location permission the map opens without the my-location layer.
                Log.e("Exception: %s", e.getMessage());
            }
            this.mMap.getUiSettings().setMyLocationButtonEnabled(true);
            getDeviceLocation();
            this.mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    showLocation(location);
                }
            });
        }
    }

    private void showLocation(Location location) {
        myMarker.updateLocation(location);
        tvLatitude.setText(getString(R.string.latitude, location.getLatitude()));
        tvLongitude.setText(getString(R.string.longitude, location.getLongitude()));
    }

    /**
     * Centres the camera at the last cached fix, zoom 16, and shows it. No fix shows a toast; a
     * missing location permission is only logged.
     */
    public synchronized void getDeviceLocation() {
        try {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
            Task locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(activity, (task) -> {
                if (task.isSuccessful()) {
                    mLocation = (Location) task.getResult();
                    if (mLocation != null) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 16f));
                        showLocation(mLocation);
                    } else {
                        Toast.makeText(activity, "Get current location failed!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragt_gpstracker, container, false);
        tvLatitude = view.findViewById(R.id.tvLatitude);
        tvLongitude = view.findViewById(R.id.tvLongitude);
        mMapView = view.findViewById(R.id.map);
        // MapView needs onCreate with the saved state before getMapAsync; the overrides below
        // forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> {
            activity.onBackPressed();
        });
        return view;
    }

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
        if (myMarker != null) {
            myMarker.removeSensor();
        }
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
        return getClass().getName();
    }
}
