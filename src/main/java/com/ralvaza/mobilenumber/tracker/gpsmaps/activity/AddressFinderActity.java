package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralvaza.mobilenumber.tracker.R;

import java.util.List;
import java.util.Locale;

/**
 * The drawer's current location: the address finder screen of AddressFinderFragment as an
 * activity of its own.
 */
public class AddressFinderActity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Set by a system back press (and before the address finder interstitial); MainActivity's
     * onResume reads and clears it.
     */
    public static boolean add;

    private MapView mMapView;
    private GoogleMap mMap;
    private TextView tvLocationDetail, btnCopy;
    private Location mLocation;

    @Override
    public synchronized void onMapReady(GoogleMap mMap) {
        if (mMap != null) {
            this.mMap = mMap;
            try {
                this.mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                // Without location permission the map opens without the my-location layer.
                Log.e("Exception: %s", e.getMessage());
            }
            this.mMap.getUiSettings().setMyLocationButtonEnabled(true);
            this.mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    getDeviceLocation();
                    // Returning false lets the map still move the camera to the user's location.
                    return false;
                }
            });
            getDeviceLocation();
            this.mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    getAddress(latLng.latitude, latLng.longitude);
                    // The tapped point becomes the centre at the current zoom.
                    AddressFinderActity.this.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, AddressFinderActity.this.mMap.getCameraPosition().zoom));
                    // Clearing first keeps exactly one marker, the last tapped point.
                    AddressFinderActity.this.mMap.clear();
                    AddressFinderActity.this.mMap.addMarker(new MarkerOptions().position(latLng));
                    // A new address is not copied yet.
                    btnCopy.setSelected(false);
                    btnCopy.requestLayout();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmt_addresfinder);
        initText();
        initMapView(savedInstanceState);
        initBack();
    }

    public synchronized void getDeviceLocation() {
        try {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            // Bound to this activity, so a result after it stops is dropped.
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    // A failed task is ignored; a successful one with no cached fix shows the toast.
                    if (task.isSuccessful()) {
                        mLocation = (Location) task.getResult();
                        if (mLocation != null) {
                            getAddress(mLocation.getLatitude(), mLocation.getLongitude());
                            LatLng newLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 16));
                            mMap.clear();
                            mMap.addMarker(new MarkerOptions().position(newLatLng));
                            btnCopy.setSelected(false);
                            btnCopy.requestLayout();
                        } else {
                            Toast.makeText(AddressFinderActity.this, "Get current location failed!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Shows the first address line of the first match, geocoded off the UI thread as it can wait
     * on the network. With no match get(0) throws, the exception is logged and the text is
     * cleared, so no earlier point's address stays.
     */
    public synchronized void getAddress(final double latitude, final double longitude) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                try {
                    List<Address> addresses = new Geocoder(AddressFinderActity.this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    return addresses.get(0).getAddressLine(0);
                } catch (Exception e) {
                    Log.d("mira", e.getMessage());
                    return "";
                }
            }

            @Override
            public void onPostExecute(String addressLine) {
                tvLocationDetail.setText(addressLine);
            }
        }.execute();
    }

    private void initText() {
        tvLocationDetail = findViewById(R.id.tvLocationDetail);
        btnCopy = findViewById(R.id.btnCopy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, tvLocationDetail.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AddressFinderActity.this, "Copy " + tvLocationDetail.getText().toString(), Toast.LENGTH_SHORT).show();
                // Stays selected until the next tap or fix changes the address.
                btnCopy.setSelected(true);
                btnCopy.requestLayout();
            }
        });
    }

    private void initMapView(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // MapView needs onCreate before getMapAsync; the lifecycle methods below forward the rest.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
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

    @Override
    public void onBackPressed() {
        // Only a system back sets the flag; the back button's finish() leaves it unchanged.
        add = true;
        super.onBackPressed();
    }
}
