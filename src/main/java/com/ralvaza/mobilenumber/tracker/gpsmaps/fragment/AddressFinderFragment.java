/*
 * Shows a map on which the user picks a point, either the device's last known location or a tapped
 * spot, turns it into one street address line and lets that line be copied to the clipboard.
 * onCreateView inflates the layout, wires the text and copy button, and creates the MapView; the
 * map is requested later, and onMapReady turns on the my-location layer, loads the device location
 * and listens for taps. Both ways of picking a point follow the same steps: getAddress fills the
 * text in the background, the camera moves, the map is cleared to one marker, and the copy button
 * is unselected. Lifecycle events are forwarded to the MapView.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralvaza.mobilenumber.tracker.R;

import java.util.List;
import java.util.Locale;

public class AddressFinderFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Root view from onCreateView; the init methods find their children through it, so they must
     * run after inflation.
     */
    private View view;
    private MapView mMapView;
    private GoogleMap mMap;
    /**
     * btnCopy's selected state marks whether the shown address has been copied: set true on copy
     * and reset to false whenever a new point is picked.
     */
    private TextView tvLocationDetail, btnCopy;
    /**
     * Last fix from the fused provider; getLastLocation may return null here even when the task
     * succeeds.
     */
    private Location mLocation;

    @Override
    public synchronized void onMapReady(GoogleMap mMap) {
        // The parameter hides the field, so this checks the callback's argument. The tap listener
        // below uses that parameter, which is the same object as the field.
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
                    // Returning false lets the map also run its default action of moving the
                    // camera to the my-location dot.
                    return false;
                }
            });
            getDeviceLocation();
            this.mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    getAddress(latLng.latitude, latLng.longitude);
                    // Only recenters and keeps the user's current zoom, unlike the fixed zoom 16
                    // used for the device location.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mMap.getCameraPosition().zoom));
                    // Clearing first removes all earlier markers, so only the tapped point is
                    // marked.
                    mMap.clear();
                    mMap.addMarker(new MarkerOptions().position(latLng));
                    btnCopy.setSelected(false);
                    btnCopy.requestLayout();
                }
            });
        }
    }

    public synchronized void getDeviceLocation() {
        try {
            FusedLocationProviderClient mFusedLocationProviderClient;
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);

            // A listener tied to the activity is removed when that activity stops, so it does not
            // fire on a stopped screen.
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(activity, new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    // A failed task does nothing; the toast appears only when the task succeeds
                    // with a null location.
                    if (task.isSuccessful()) {
                        mLocation = (Location) task.getResult();
                        if (mLocation != null) {
                            getAddress(mLocation.getLatitude(), mLocation.getLongitude());
                            LatLng newLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                            // Zoom 16 is a fixed street-level view.
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 16));
                            mMap.clear();
                            mMap.addMarker(new MarkerOptions().position(newLatLng));
                            btnCopy.setSelected(false);
                            btnCopy.requestLayout();
                        } else {
                             Toast.makeText(activity, "Get current location failed!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

        } catch (SecurityException e) {
            // Thrown when location permission is missing; the user gets no message, only a log
            // entry.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Shows only the first address line of the first match. Geocoding can wait on the network, so
     * it runs off the UI thread. If there is no match, get(0) throws, the exception is logged and
     * the text is cleared, so no earlier point's address stays.
     */
    public synchronized void getAddress(final double latitude, final double longitude) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                try {
                    Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

                    List<Address> addresses;
                    // maxResults of 1 asks for at most one match; this call may block on the
                    // network.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    Log.e("kkk...", "....." + "111" + "........" + addresses.get(0).getAddressLine(0));
                    return addresses.get(0).getAddressLine(0);
                } catch (Exception e) {
                    Log.d("mira", e.getMessage());
                    return "";
                }
            }

            @Override
            public void onPostExecute(String addressLine) {
                // onPostExecute runs on the UI thread, so the text view can be updated here.
                tvLocationDetail.setText(addressLine);
            }
        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view.
        view = inflater.inflate(R.layout.fragmt_addresfinder, container, false);

        // The text and copy button must be looked up before the map is requested, because the map
        // callbacks write to them.
        initText();
        initMapView(savedInstanceState);
        initBack();

        return view;
    }

    private void initText() {
        tvLocationDetail = view.findViewById(R.id.tvLocationDetail);
        btnCopy = view.findViewById(R.id.btnCopy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever is displayed, which may be the empty string when geocoding found
                // no match.
                ClipData clip = ClipData.newPlainText(null, tvLocationDetail.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Copy " + tvLocationDetail.getText().toString(), Toast.LENGTH_SHORT).show();
                btnCopy.setSelected(true);
                btnCopy.requestLayout();
            }
        });
    }

    private void initMapView(Bundle savedInstanceState) {
        mMapView = view.findViewById(R.id.map);
        // The MapView needs the fragment's lifecycle forwarded, starting with onCreate;
        // savedInstanceState is null on first creation.
        mMapView.onCreate(savedInstanceState);
        // Request the map after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay is 800 milliseconds; this fragment is the callback, so onMapReady runs
                // once the map exists.
                mMapView.getMapAsync(AddressFinderFragment.this);
            }
        }, 800);
    }

    private void initBack() {
        view.findViewById(R.id.btnBack).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The MapView updates its map only while these forwarded calls match the fragment's state.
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
        // Stores the map's state in the same bundle that later comes back to initMapView.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public String getClassName() {
        // Uses the runtime class, so a subclass reports its own name.
        return this.getClass().getName();
    }
}
