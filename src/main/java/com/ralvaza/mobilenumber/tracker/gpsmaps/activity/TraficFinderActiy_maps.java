/*
 * Shows a full-screen Google map with the traffic layer and the device's my-location layer, and
 * moves the camera to the device's last known location. onCreate inflates the layout and starts
 * the MapView, and getMapAsync later calls onMapReady, which keeps the map, wires the info panel
 * and calls getDeviceLocation. Each lifecycle callback is passed on to the MapView, which needs
 * them to draw and to release its resources. A back press sets the static traf flag before the
 * activity finishes.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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

public class TraficFinderActiy_maps extends AppCompatActivity implements OnMapReadyCallback {
    private MapView mMapView;
    private GoogleMap mMap;

    private ImageView btnInfo;
    /**
     * Set to true only when the user leaves with the back key; being static, the value outlives
     * this activity instance, and nothing here resets it.
     */
    public static boolean traf;

    public View viewInfo;

    private Location mLocation;

    @Override
    public synchronized void onMapReady(final GoogleMap googleMap) {
        // A null map leaves the screen unwired: no info panel handlers, no location layer and no
        // camera move.
        if (googleMap != null) {
            this.mMap = googleMap;
            // Must run after mMap is assigned, because initInfo registers a click listener on the
            // map.
            initInfo();
            try {
                mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                // Without location permission the map opens without the my-location layer.
                Log.e("Exception: %s", e.getMessage());
            }
            // The button is enabled even when setMyLocationEnabled failed for lack of permission.
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.setTrafficEnabled(true);
            mMap.setOnMyLocationButtonClickListener(
                    new GoogleMap.OnMyLocationButtonClickListener() {
                        @Override
                        public boolean onMyLocationButtonClick() {
                            getDeviceLocation();
                            // Returning false lets the map also run its own default my-location
                            // handling after getDeviceLocation has started.
                            return false;
                        }
                    }
            );
            getDeviceLocation();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // requestWindowFeature has to be called before any content is added, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.actiy_trafic_finder);
        initMapView(savedInstanceState);
        initBack();
    }


    private void initInfo() {

        viewInfo = findViewById(R.id.cvInfo);
        btnInfo = findViewById(R.id.btnShowInfo);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Translation 0 returns the info panel to its laid-out position.
                viewInfo.animate().translationY(0);
            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on the map slides the panel 1000 pixels down from its laid-out position.
                viewInfo.animate().translationY(1000);
            }
        });

    }


    private void initMapView(Bundle savedInstanceState) {
        //Map
        mMapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMapAsync and the other
        // lifecycle calls.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    public synchronized void getDeviceLocation() {

        try {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            // The last location can be null when no fix has been cached; the listener shows a
            // toast in that case, while a failed task shows nothing.
            Task task = mFusedLocationProviderClient.getLastLocation();
            // Passing the activity scopes the listener to it, so it is removed when the activity
            // stops.
            task.addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    if (task.isSuccessful()) {
                        mLocation = (Location) task.getResult();
                        if (mLocation != null) {
                            // Zoom 14 is a street-level view centred on the fix.
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 14f));
                        } else {
                            Toast.makeText(TraficFinderActiy_maps.this, "Get current location failed!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } catch (SecurityException ex) {
            // Reached when location permission is missing; the camera then stays where it is.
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

    public String getClassName() {
        // Returns the fully qualified name, for example
        // com.ralvaza.mobilenumber.tracker.gpsmaps.activity.TraficFinderActiy_maps.
        return getClass().getName();
    }

    @Override
    public void onBackPressed() {
        // The flag is set before super.onBackPressed finishes the activity.
        traf = true;

        super.onBackPressed();
    }
}
