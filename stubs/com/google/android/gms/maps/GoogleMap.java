// Stand-in for Google Play services' maps GoogleMap: the map state (type, camera, markers, polygons,
// my-location layer, listeners) shown and drawn by MapView.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /**
     * These are fixed zoom limits, and setCamera clamps every camera move to them; in Google Maps
     * the highest zoom level changes with place and map type.
     */
    static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationButtonClickListener {
        /** Return true to stop the default move of the camera to the my-location dot. */
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings(this);
    final List<Marker> markers = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    int mapType = MAP_TYPE_NORMAL;
    boolean trafficEnabled;
    boolean myLocationEnabled;
    Location myLocation;
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);

    private OnMapClickListener mapClickListener;
    private OnMyLocationButtonClickListener myLocationButtonListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private boolean updatesRegistered;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationFix(location);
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

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.invalidate();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Turns the my-location dot on or off. While on (and the view not paused), GPS updates from
     * LocationManager move the dot and go to the OnMyLocationChangeListener.
     *
     * @throws SecurityException when neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION is granted
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasLocationPermission(view.getContext())) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        if (enabled && myLocation == null) {
            myLocation = lastKnownLocation(view.getContext());
        }
        updateLocationUpdates();
        updateControls();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** Applied at once (no animation). */
    public void animateCamera(CameraUpdate update) {
        setCamera(update.target != null ? update.target : camera.target,
                Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Removes all markers and polygons. */
    public void clear() {
        synchronized (markers) {
            markers.clear();
        }
        synchronized (polygons) {
            polygons.clear();
        }
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        synchronized (markers) {
            markers.add(marker);
        }
        view.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons, view);
        synchronized (polygons) {
            polygons.add(polygon);
        }
        view.invalidate();
        return polygon;
    }

    /** Draws the view now into a bitmap of its size and hands it over on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = view.drawToBitmap();
        view.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    // ---- used by MapView and UiSettings ----

    void setCamera(LatLng target, float zoom) {
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.invalidate();
    }

    void dispatchMapClick(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    void onMyLocationButtonClicked() {
        boolean consumed = myLocationButtonListener != null && myLocationButtonListener.onMyLocationButtonClick();
        if (!consumed && myLocation != null) {
            // Jumps there at once and keeps the current zoom; Google Maps animates the camera to
            // the user's location instead.
            setCamera(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), camera.zoom);
        }
    }

    void updateControls() {
        view.myLocationButton.setVisibility(myLocationEnabled && uiSettings.myLocationButtonEnabled ? View.VISIBLE : View.GONE);
        // The compass shows whenever it is enabled, even with the camera facing north; Google Maps
        // shows it only while the camera has a bearing or tilt.
        view.compass.setVisibility(uiSettings.compassEnabled ? View.VISIBLE : View.GONE);
    }

    /** Registers or removes the GPS listener to match the my-location flag and the view's lifecycle. */
    void updateLocationUpdates() {
        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return;
        boolean want = myLocationEnabled && view.isActive();
        if (want && !updatesRegistered) {
            try {
                // Listens to the GPS provider alone, taking every fix with no time or distance
                // limit; the default source of the Google Maps my-location layer draws on the
                // fused location provider instead.
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, locationListener, Looper.getMainLooper());
                updatesRegistered = true;
            } catch (IllegalArgumentException | SecurityException e) {
                // no GPS provider, or permission withdrawn: the dot just stays where it is
            }
        } else if (!want && updatesRegistered) {
            lm.removeUpdates(locationListener);
            updatesRegistered = false;
        }
    }

    private void onLocationFix(Location location) {
        if (location == null) return;
        myLocation = location;
        view.invalidate();
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
    }

    static boolean hasLocationPermission(Context context) {
        int pid = Process.myPid(), uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    /** LocationManager's last fix, GPS first, then network; null when there is none. */
    static Location lastKnownLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) return l;
            } catch (IllegalArgumentException | SecurityException e) {
                // provider missing: try the next one
            }
        }
        return null;
    }
}
