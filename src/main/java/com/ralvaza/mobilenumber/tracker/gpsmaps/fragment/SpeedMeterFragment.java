/*
 * Shows a speedometer driven by GPS fixes, with a map that can slide in under it, and saves or
 * shares a picture of the screen. onCreate registers a GPS listener that feeds each fix to the
 * speedometer. onCreateView inflates the layout and starts loading the map in the background. When
 * the map is ready, onMapReady wires up the marker, the location buttons and the save and share
 * buttons, so those buttons only work from then on. openMap and openMeter switch modes by
 * animation and set isshowMap, which both the back-key handler and the image capture read, while
 * the fragment's lifecycle callbacks are passed on to the MapView.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdView;
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.Utils;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.view.MyMarker;

import java.util.Calendar;

public class SpeedMeterFragment extends BaseFragment implements OnMapReadyCallback {
    private View view;

    private GoogleMap mMap;
    private MapView mMapView;

    private Location mLocation;
    private MyMarker myMarker;
    public PointerSpeedometer mSpeed;
    public ImageView btnShare,btnSave;

    /**
     * Static, so each onCreateView overwrites them with the views of the most recently inflated
     * instance.
     */
    public static RelativeLayout google_banner;
    public static LinearLayout fb_banner;
    public static AdView adView_ban;
    public static com.google.android.gms.ads.AdView adview_google;


    /**
     * Runs once the map requested by getMapAsync is ready; a null map leaves mMap and myMarker
     * unset. mMap and myMarker are assigned before getDeviceLocation runs because its completion
     * callback uses both, and xlBitMap later takes its snapshot from mMap.
     */
    @Override
    public synchronized void onMapReady(GoogleMap map) {
        if (map != null){
            this.mMap = map;
            myMarker = new MyMarker(activity);
            myMarker.enableSensor(this.mMap);
            initTopLayer();
            try {
                this.mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                // Without location permission the map opens without the my-location layer.
                Log.e("Exception: %s", e.getMessage());
            }
            this.mMap.getUiSettings().setMyLocationButtonEnabled(true);
            this.mMap.getUiSettings().setCompassEnabled(true);


            this.mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    getDeviceLocation();
                    // Returning false also lets the map run its default behaviour for the button,
                    // centring on the user.
                    return false;
                }
            });

            getDeviceLocation();
            // Each my-location change moves only the custom marker; the speedometer is fed
            // separately by the GPS listener set up in onCreate.
            this.mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    myMarker.updateLocation(location);
                }
            });
        }
    }




    private View toolbar2;
    private View viewmetter;

    /**
     * Both buttons follow the same pattern. Without write-storage permission they only request it,
     * with request code 102, and do nothing more, so the user has to tap again after granting.
     * With permission, both buttons are hidden before the capture so they do not show in the
     * image; they become visible again in onPostExecute or onCancelled.
     */
    private void initTopLayer() {
        btnShare = view.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(v -> {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            } else {
                btnSave.setVisibility(View.INVISIBLE);
                btnShare.setVisibility(View.INVISIBLE);
                xlBitMap(true);
            }
        });

        btnSave = view.findViewById(R.id.btnDown);
        btnSave.setOnClickListener(v -> {
            Log.e("kkk...","...btnSave......");

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.e("kkk...","...btnSave..if....");

                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            } else {
                Log.e("kkk...","...btnSave..else....");

                btnSave.setVisibility(View.INVISIBLE);
                btnShare.setVisibility(View.INVISIBLE);
                xlBitMap(false);
            }

        });


    }
    /**
     * bitmap holds the viewCapture image and is cleared after the background work. bitmap2 holds
     * the half-size speedometer, captured only in map mode.
     */
    public Bitmap bitmap ,bitmap2;
    /**
     * isShare true shares the image, false saves it. The view captures run now, on the UI thread. The
     * map snapshot arrives later, and composing and writing it happen off the UI thread.
     */
    private void xlBitMap(final Boolean isShare) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(isShare ? "Share data.." : "Saving..");
        progressDialog.show();

        // Enabling the cache, copying it with createBitmap and then destroying the cache leaves a
        // bitmap that outlives the cache.
        viewCapture.setDrawingCacheEnabled(true);
        bitmap = Bitmap.createBitmap(viewCapture.getDrawingCache());
        viewCapture.destroyDrawingCache();
        Log.e("kkk...","...bitmap..isshowMap...."+bitmap);
        Log.e("kkk...","...this.isshowMap.booleanValue()......"+isshowMap.booleanValue());

        // In map mode the speedometer is captured at half its width and height, for example
        // 800×800 becomes 400×400, because it is laid over the map snapshot.
        if (isshowMap) {
            Log.e("kkk...","...btnSave..isshowMap....");

            mSpeed.setDrawingCacheEnabled(true);
            bitmap2 = Bitmap.createScaledBitmap(mSpeed.getDrawingCache(), mSpeed.getWidth() / 2, mSpeed.getHeight() / 2, false);
            mSpeed.destroyDrawingCache();
        }
        mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // Inside this task, bitmap means the map snapshot. The field is reached as
                // SpeedMeterFragment.this.bitmap.
                new AsyncTask<Void,Void,Uri[]>() {
                    @Override
                    public Uri[] doInBackground(Void[] objects) {
                        Log.e("kkk..", "......bitmap..." + isshowMap);
                        Log.e("kkk..", "......bitmap..." + String.valueOf(bitmap));

                        Bitmap bitmap3;
                        if (isshowMap) {
                            Log.e("kkk..", "......if...");

                            // Draw the scaled-down speedometer over the map snapshot
                            bitmap3 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), SpeedMeterFragment.this.bitmap.getConfig());
                            Canvas canvas = new Canvas(bitmap3);
                            canvas.drawBitmap(bitmap, new Matrix(), null);
                            // The speedometer sits a quarter of the width in from the left, with
                            // its bottom edge 20 px above the bottom. For a 1080×1920 snapshot and
                            // a 400×400 speedometer it is drawn at x 270, y 1920-(400+20)=1500.
                            // The config read from the field just above requires that field to
                            // still be set, which holds because it is cleared only after this
                            // step.
                            canvas.drawBitmap(bitmap2, bitmap3.getWidth() / 4, bitmap3.getHeight() - (bitmap2.getHeight() + 20), null);
                        } else {
                            Log.e("kkk..", "......else...");

                            // In meter mode the map snapshot is ignored and the viewCapture image
                            // is used as it is.
                            bitmap3 = SpeedMeterFragment.this.bitmap;
                        }
                        Uri[] uris;
                        if (isShare) {
                            Log.e("kkk..", "......if.11..");

                            Utils.shareImage(bitmap3,activity);
                            uris = null;
                        } else {
                            Log.e("kkk..", "......else11...");

                            // When sharing, uris stays null, so onPostExecute reads the array only
                            // when saving, at indexes 0 and 1.
                            uris = Utils.CodeLuuAnh(bitmap3, "Gps_Map_Speedtest_" + Calendar.getInstance().getTimeInMillis() + ".jpeg", "/GpsMap", activity);
                        }
                        // Clears the field, so every capture starts from a new viewCapture image.
                        SpeedMeterFragment.this.bitmap = null;
                        return uris;

                    }

                    @Override
                    public void onPostExecute(Uri[] uriArr) {
                        super.onPostExecute(uriArr);
                        Log.e("kkk..", ".....uriArr...." + uriArr);

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A save adds a row to list_anh holding both returned URIs, under urimain
                        // and uri, then confirms with a dialog.
                        if (!isShare) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("urimain", uriArr[0].toString());
                            contentValues.put("uri", uriArr[1].toString());
                            db.insert("list_anh", null, contentValues);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("Save to History");
                            builder.setPositiveButton("OK", null);
                            builder.show();
                        }
                        btnSave.setVisibility(View.VISIBLE);
                        btnShare.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        btnSave.setVisibility(View.VISIBLE);
                        btnShare.setVisibility(View.VISIBLE);
                    }
                }.execute();
            }
        });
    }

    /**
     * Asks the fused provider for its last known fix. The listener is bound to the activity, so it
     * is dropped if that activity stops. A failed task does nothing, a successful but empty result
     * shows a toast, and missing permission ends in the SecurityException branch.
     */
    public synchronized void getDeviceLocation() {
        try{
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
            Task locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(activity, (task)->{
                if (task.isSuccessful()) {
                    mLocation = (Location) task.getResult();
                    if (mLocation!= null){
                        // Zoom 16 centres the map on the fix. mMap and myMarker must already be
                        // set. They are when this is called from onMapReady.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()) , 16f));
                        myMarker.updateLocation(mLocation);
                    }else{
                        Toast.makeText(activity, "Get current location failed!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (SecurityException e)  {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    private View viewCapture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initMapView, initView and initTopLayer all look up their
        // children through it.
        view = inflater.inflate(R.layout.fragm_speedmeter, container, false);
        Log.e("kkk...","........onCreateView.....");

        fb_banner = view.findViewById(R.id.fb_banner);
        google_banner = view.findViewById(R.id.google_banner);

        // The map is started before initView runs. The save and share buttons only use viewCapture
        // after onMapReady, by which time it has been found.
        initMapView(savedInstanceState);

        initView();
        viewCapture = view.findViewById(R.id.viewCapture);


        return view;
    }
    private void initMapView(Bundle savedInstanceState) {
        mMapView = view.findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }
    /**
     * True while map mode is shown. xlBitMap and its background task read it to choose the
     * composed image, and openMap and openMeter pass it to onBack.
     */
    public Boolean isshowMap = false;
    private void initView() {
        toolbar2 = view.findViewById(R.id.toolbar2);
        viewmetter = view.findViewById(R.id.viewmetter);
        mSpeed = view.findViewById(R.id.speedMeter);

        view.findViewById(R.id.btnBack1).setOnClickListener(view -> {
            activity.onBackPressed();
        });

        view.findViewById(R.id.btnOpenMap).setOnClickListener(view -> {
            openMap();
        });
        view.findViewById(R.id.btnBack2).setOnClickListener(view -> {
            openMeter();
        });
    }

    /**
     * Moves toolbar2 up by its own height and brings the meter panel and speedometer back to their
     * origin and full scale, each over one second.
     */
    public void openMeter() {
        isshowMap = false;
        onBack(isshowMap);

        toolbar2.animate().setDuration(1000).translationY(-toolbar2.getHeight());
        viewmetter.animate().setDuration(1000).translationY(0);

        mSpeed.animate().setDuration(1000).translationY(0);
        mSpeed.animate().setDuration(1000).scaleX(1f);
        mSpeed.animate().setDuration(1000).scaleY(1f);

    }

    /**
     * Pushes the meter panel down by the screen height and shrinks the speedometer to half size.
     * On a 2000 px tall screen the speedometer moves down 2000/3.5 ≈ 571 px.
     */
    public void openMap() {
        isshowMap = true;
        onBack( isshowMap);
        int height =  getResources().getDisplayMetrics().heightPixels;
        toolbar2.animate().setDuration(1000).translationY(0);
        viewmetter.animate().setDuration(1000).translationY(height);

        mSpeed.animate().setDuration(1000).translationY(height/3.5f);
        mSpeed.animate().setDuration(1000).scaleX(0.5f);
        mSpeed.animate().setDuration(1000).scaleY(0.5f);

    }

    /**
     * The root view must be focused to receive key events, which is why it is made focusable in
     * touch mode and given focus. The parameter hides the field, so the listener keeps the mode it
     * was installed with, and every openMap or openMeter call installs a new one. Releasing back
     * in map mode returns to the meter, otherwise it goes to the activity's back handling; the
     * key-up event is consumed by returning true.
     */
    private void onBack(Boolean isshowMap) {
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(event.getAction()==KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK ){
                        if (isshowMap){
                            openMeter();
                        }else{
                            activity.onBackPressed();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }


    /**
     * MapView needs its host's lifecycle events. onResume, onPause, onDestroy, onLowMemory and
     * onSaveInstanceState each pass their own event on to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.mMapView.onResume();
    }



    @Override
    public void onPause() {
        super.onPause();
        this.mMapView.onPause();
    }

    /**
     * Stops the marker's sensor if the map ever became ready, and unregisters the GPS listener
     * that onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (myMarker != null) {
            myMarker.removeSensor();
        }
        ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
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
        return this.getClass().getName();
    }




    /**
     * Minimum time, 3000 ms, and minimum distance, 1 m, between GPS updates, passed to
     * requestLocationUpdates.
     */
    private static final long MIN_TIME = 3000;
    private static final float MIN_DISTANCE = 1;

    /**
     * calculatedSpeed is the km/h worked out from the two latest fixes, and lastLocation is the
     * earlier of the two.
     */
    public double calculatedSpeed = 0.0;
    public Location lastLocation = null;
    private LocationListener locationListener;

    /**
     * The GPS listener is registered once per fragment instance and removed only in onDestroy, so
     * it keeps receiving updates while the fragment is paused.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                // Fixes without an accuracy value are ignored entirely.
                if (location != null && location.hasAccuracy()) {
                    // The first fix is paired with itself, so the distance it gives is 0.
                    if(lastLocation == null){
                        lastLocation = location;
                    }

                    // Seconds between fixes, with their fraction. For example, a 3999 ms gap gives
                    // 3.999.
                    long currentTime  = location.getTime();
                    long lastTime  = lastLocation.getTime();
                    double timeDiff = (currentTime - lastTime)/1000.0;

                    double distance = lastLocation.distanceTo(location);
                    // Metres per second times 3.6 gives km/h. For example, 50 m over 4 s gives 45
                    // km/h.
                    double speed = distance * 3.6 / timeDiff;

                    calculatedSpeed = speed;

                    // The current fix becomes the reference for the next update.
                    lastLocation = location;

                    // Prefer the GPS-reported speed, in m/s and so turned into km/h, fall back to the
                    // computed one
                    if(location.hasSpeed() && !(location.getSpeed() <= 0)){
                        Log.e("kkk..", "...else......speed..."+location.getSpeed());
                        mSpeed.speedTo(location.getSpeed() * 3.6f);
                    }else{
                        Log.e("kkk..", ".........speed..."+((Math.round(calculatedSpeed*10))/10));
                        mSpeed.speedTo(((Math.round(calculatedSpeed*10))/10));
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);
        } catch (SecurityException e) {
            // Without location permission the meter gets no GPS updates.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    
}
