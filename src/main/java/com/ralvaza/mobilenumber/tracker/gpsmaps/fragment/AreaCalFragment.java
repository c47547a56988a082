/*
 * Lets the user tap points on a Google map to outline a polygon, shows its area and the length of
 * each side, and saves or shares a picture of the result. onCreateView creates the MapView, which
 * later calls onMapReady. onMapReady wires the map-type buttons, centers the camera on the last
 * known device location and installs the tap listener. Each tap goes to drawPolygon, which keeps
 * every point in listOfLatLng and redraws a single polygon once three points exist. Save and share
 * merge a map snapshot with a capture of the overlay view on a background task, and saving records
 * the image in the database inherited from BaseFragment.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ListAdapterPolyline;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Polyline;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.CMMapUtil;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AreaCalFragment extends BaseFragment implements OnMapReadyCallback {

    private View view;
    private GoogleMap mMap;
    private MapView mMapView;
    private TextView tvDienTich;
    private Location mLocation;
    /**
     * The polygon currently on the map; drawPolygon removes it before adding the next one, so only
     * one outline is shown at a time.
     */
    private Polygon mLastPolygon;
    TextView tvPin;
    private View bottomSheetLayout;
    private ImageView imgDetail;
    RadioButton rdHybrid, rdSatellite;
    private RadioButton rdTerrain;
    /**
     * Overlay view whose drawing cache is drawn on top of the map snapshot when saving or sharing.
     */
    private View viewCapture;
    public ImageView btnShare;
    public ImageView btnSave;
    /**
     * Holds the overlay capture from xlBitMap until the background task has drawn it, after which
     * the task sets it back to null.
     */
    public Bitmap bitmap;

    /**
     * The list the adapter is built with, and the list the Clear button hands back to the adapter.
     */
    private ArrayList<Polyline> datas = new ArrayList<>();
    /**
     * Every tapped point in tap order; this order becomes the polygon's vertex order.
     */
    private ArrayList<LatLng> listOfLatLng = new ArrayList<>();

    private RecyclerView recyclerView;
    private ListAdapterPolyline adapterPolyline;

    @Override
    public String getClassName() {
        return this.getClass().getName();
    }

    @Override
    public synchronized void onMapReady(GoogleMap mMap) {
        if (mMap != null) {
            initMapLayer();

            this.mMap = mMap;
            try {
                this.mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                // Without location permission the map opens without the my-location layer.
                Log.e("Exception: %s", e.getMessage());
            }
            this.mMap.getUiSettings().setMyLocationButtonEnabled(true);
            rdHybrid.setChecked(true);

            this.mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    getDeviceLocation();
                    // Returning false lets the map also run its default action of moving the
                    // camera to the user's location.
                    return false;
                }
            });
            getDeviceLocation();
            // The tap listener is installed only after mMap is set, because drawPolygon draws on
            // it.
            initAreaCal();
            initTopLayer();
        }
    }

    private void initTopLayer() {
        // mMap.clear() removes the polygon and every pin marker, and emptying listOfLatLng makes
        // the next tap start a new shape.
        view.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterPolyline.setData(datas);
                mMap.clear();
                listOfLatLng.clear();
                tvDienTich.setText("Area : 0 m²");
            }
        });

        btnShare = view.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons first check for storage permission and request it with code 102. A
                // tap that triggers the request does nothing else, so the user taps again after
                // granting.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            102);
                } else {
                    // The buttons are hidden so they do not appear in the overlay capture;
                    // onPostExecute or onCancelled shows them again.
                    btnSave.setVisibility(View.INVISIBLE);
                    btnShare.setVisibility(View.INVISIBLE);
                    xlBitMap(true);
                }
            }
        });
        btnSave = view.findViewById(R.id.btnDown);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            102);
                } else {
                    btnSave.setVisibility(View.INVISIBLE);
                    btnShare.setVisibility(View.INVISIBLE);
                    xlBitMap(false);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated first, because every init helper below looks up its views
        // through the view field.
        view = inflater.inflate(R.layout.fragt_areacal, container, false);
        initMapView(savedInstanceState);
        initBottomSheet();
        initBack();
        tvPin = view.findViewById(R.id.tvPin);
        viewCapture = view.findViewById(R.id.viewCapture);
        return view;
    }

    /**
     * The overlay is captured at once, while the map snapshot arrives later through a callback;
     * the two are merged on a background task. The merged image takes its width and height from
     * the snapshot and its pixel config from the overlay capture. For example, a 1080x1920
     * snapshot yields a 1080x1920 image with the overlay drawn from its top-left corner.
     */
    public void xlBitMap(Boolean isShare) {
        final android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(isShare ? "Share data.." : "Saving..");
        progressDialog.show();

        viewCapture.setDrawingCacheEnabled(true);
        // The overlay is captured before the map snapshot is requested.
        bitmap = Bitmap.createBitmap(viewCapture.getDrawingCache());
        Log.e("kkk...", "......bitmap......." + bitmap);
        viewCapture.destroyDrawingCache();
        mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(final Bitmap bitmap) {

                new AsyncTask<Void, Void, Uri[]>() {
                    @Override
                    protected Uri[] doInBackground(Void... voids) {
                        Uri[] uriArr = null;
                        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), AreaCalFragment.this.bitmap.getConfig());
                        Log.e("kkk...", "......if1111..." + createBitmap);
                        Canvas canvas = new Canvas(createBitmap);
                        // The snapshot is drawn first and the overlay second, so the overlay's
                        // text and pins end up on top of the map.
                        canvas.drawBitmap(bitmap, new Matrix(), null);
                        canvas.drawBitmap(AreaCalFragment.this.bitmap, 0.0f, 0.0f, null);
                        Log.e("kkk...", "......canvas..." + canvas);
                        // Sharing passes the image on and leaves uriArr null. Saving names the
                        // file "Gps_Map_AreCul_" plus the current epoch milliseconds plus ".jpeg".
                        if (isShare) {
                            Utils.shareImage(createBitmap, activity);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Gps_Map_AreCul_");
                            sb.append(Calendar.getInstance().getTimeInMillis());
                            sb.append(".jpeg");
                            uriArr = Utils.CodeLuuAnh(createBitmap, sb.toString(), "/GpsMap", activity);
                            Log.e("kkk...", "......else.111.." + uriArr);
                            Log.e("kkk...", "......createBitmap.111.." + createBitmap);
                            Log.e("kkk...", "......sb.toString()..." + sb.toString());
                        }
                        // Releases the overlay capture once it has been drawn into the merged
                        // image.
                        AreaCalFragment.this.bitmap = null;
                        Log.e("kkk...", "...uriArr11111......" + uriArr);
                        return uriArr;
                    }

                    @Override
                    protected void onPostExecute(Uri[] uriArr) {
                        super.onPostExecute(uriArr);
                        // The dialog is dismissed only if it is still showing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only the save path writes a history row, storing the first returned URI
                        // under "urimain" and the second under "uri" in the list_anh table.
                        if (!isShare) {
                            android.content.ContentValues contentValues = new android.content.ContentValues();
                            contentValues.put("urimain", uriArr[0].toString());
                            contentValues.put("uri", uriArr[1].toString());
                            Log.e("kkk...", "......contentValues....1.." + contentValues);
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
                    protected void onCancelled() {
                        super.onCancelled();
                        btnSave.setVisibility(View.VISIBLE);
                        btnShare.setVisibility(View.VISIBLE);
                    }
                }.execute();
            }
        });

    }

    private void initBottomSheet() {
        tvDienTich = view.findViewById(R.id.tvDienTich);
        imgDetail = view.findViewById(R.id.imgDetail);
        bottomSheetLayout = view.findViewById(R.id.bottom_sheet);
        final View viewDetail = view.findViewById(R.id.viewDetail);
        recyclerView = view.findViewById(R.id.rcv);
        // The adapter starts with datas; drawPolygon later replaces its contents with the side
        // lengths.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        adapterPolyline = new ListAdapterPolyline(datas, activity);
        recyclerView.setAdapter(adapterPolyline);

        viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view's selected state records whether the sheet is raised. Raising moves it
                // up by the list's height so the list comes into view, and lowering returns it to
                // 0.
                if (v.isSelected()) {
                    bottomSheetLayout.animate().translationY(0);
                    v.setSelected(false);

                } else {
                    bottomSheetLayout.animate().translationY(-recyclerView.getHeight());
                    v.setSelected(true);
                }
                // Flipping the sign of scaleY turns the arrow image upside down on each tap, for
                // example 1 to -1 and back.
                imgDetail.setScaleY(-imgDetail.getScaleY());
            }
        });
    }

    private void initAreaCal() {
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                drawPolygon(latLng);
            }
        });
    }

    /**
     * The first two taps only add numbered pins. From the third tap on, the polygon is rebuilt
     * from all points so far, its area is shown and the side list is refreshed. For example, taps
     * 1, 2 and 3 give pins "1", "2" and "3", and the third tap also draws a triangle.
     */
    public void drawPolygon(LatLng latLng) {
        listOfLatLng.add(latLng);
        if (listOfLatLng.size() > 2) {
            if (mLastPolygon != null)
                mLastPolygon.remove();
            PolygonOptions polygon = new PolygonOptions();
            polygon.addAll(listOfLatLng);
            polygon.clickable(true);

            polygon.strokeColor(Color.parseColor("#3978DD"));

            // The fill uses the stroke's RGB with an alpha byte of 0x77, so the map stays visible
            // through the shape.
            polygon.fillColor(Color.parseColor("#773978DD"));
            polygon.strokeWidth(2);
            mLastPolygon = mMap.addPolygon(polygon);

            // The area is computed from the points the map polygon holds and is labeled in square
            // meters.
            Double d = CMMapUtil.calculatePolygonArea(mLastPolygon.getPoints());

            // "#,###.00" groups thousands and keeps two decimals; for example, 12345.678 shows as
            // "12,345.68".
            String s = new DecimalFormat("#,###.00").format(d) + " (" + "m²" + ")";
            tvDienTich.setText("Area : " + s);

            updateDatapolyline();
        }
        // The pin count is written into tvPin before the marker icon is built from that view, so
        // each pin shows its tap number.
        tvPin.setText(listOfLatLng.size() + "");

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(CMMapUtil.getIconMarker(tvPin));
        mMap.addMarker(markerOptions);
    }

    private void updateDatapolyline() {
        // Replaces the adapter's list with one length per polygon side, computed from the current
        // polygon's points.
        adapterPolyline.setData(CMMapUtil.getListPolylineMeters(mLastPolygon.getPoints()));
    }

    /**
     * Each of the three listeners runs for both the checked and the unchecked state, so a button's
     * background switches whichever way it changes. Text colors and the map type change only for
     * the button being checked, which turns its own text white and the other two primary.
     */
    private void initMapLayer() {
        rdHybrid = view.findViewById(R.id.rdHybrid);
        rdSatellite = view.findViewById(R.id.rdSatellite);
        rdTerrain = view.findViewById(R.id.rdTerrain);

        rdHybrid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                compoundButton.setBackgroundResource(b ? R.drawable.hybrid_bg : R.drawable.satellite);
                if (b) {
                    rdHybrid.setTextColor(getResources().getColor(R.color.white));
                    rdSatellite.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rdTerrain.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });

        rdSatellite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Log.e("kkk...", "......2.....");
                compoundButton.setBackgroundResource(checked ? R.drawable.hybrid_bg : R.drawable.satellite);

                if (checked) {
                    rdSatellite.setTextColor(getResources().getColor(R.color.white));
                    rdTerrain.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rdHybrid.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }

            }
        });

        rdTerrain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Log.e("kkk...", "......3.....");
                compoundButton.setBackgroundResource(checked ? R.drawable.hybrid_bg : R.drawable.satellite);
                if (checked) {
                    rdTerrain.setTextColor(getResources().getColor(R.color.white));
                    rdHybrid.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rdSatellite.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
            }
        });


        // Moves the map's my-location button to the top right, below the top fifth of the screen
        View views = mMapView.findViewById(Integer.parseInt("1"));
        View locationButton = ((View) views.getParent()).findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The margin is a fifth of the screen height; on a 2000 px tall screen the button sits 400
        // px from the top.
        rlp.setMargins(0, getResources().getDisplayMetrics().heightPixels / 5, 0, 0);
    }


    private void initMapView(Bundle savedInstanceState) {
        mMapView = view.findViewById(R.id.map);
        // The MapView must receive onCreate before getMapAsync; onMapReady then arrives
        // asynchronously.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    /**
     * Uses the fused provider's last known location. A successful task with a null result, meaning
     * no cached fix, shows a toast. A found location zooms the camera to level 16, and a failed
     * task does nothing. A SecurityException from missing location permission is only logged.
     */
    public synchronized void getDeviceLocation() {
        try {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
            mFusedLocationClient.getLastLocation().addOnCompleteListener(activity, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    if (task.isSuccessful()) {
                        mLocation = (Location) task.getResult();
                        if (mLocation != null) {
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 16f));
                        } else {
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
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is delegated to the hosting activity.
                activity.onBackPressed();
            }
        });
    }

    /**
     * The MapView depends on its host to forward lifecycle events; this method and the four below
     * each pass one on after calling super.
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
}
