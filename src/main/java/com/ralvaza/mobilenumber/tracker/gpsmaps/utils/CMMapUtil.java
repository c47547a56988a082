package com.ralvaza.mobilenumber.tracker.gpsmaps.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Polyline;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CMMapUtil {
    /**
     * Mean radius of the Earth in metres.
     */
    private static final double EARTH_RADIUS = 6371009;

    /**
     * Area in square metres of the polygon on the sphere. A ring closed by repeating its first
     * point counts that point once.
     */
    public static Double calculatePolygonArea(List<LatLng> points) {
        List<LatLng> ring = openRing(points);
        int n = ring.size();
        if (n < 3) {
            return 0.0;
        }
        double total = 0;
        for (int i = 0; i < n; i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get((i + 1) % n);
            double dLng = Math.toRadians(b.longitude - a.longitude);
            // Keeps each step the short way round the antimeridian.
            if (dLng > Math.PI) {
                dLng -= 2 * Math.PI;
            } else if (dLng < -Math.PI) {
                dLng += 2 * Math.PI;
            }
            total += dLng * (2 + Math.sin(Math.toRadians(a.latitude)) + Math.sin(Math.toRadians(b.latitude)));
        }
        return Math.abs(total * EARTH_RADIUS * EARTH_RADIUS / 2);
    }

    /**
     * One row a side of the closed polygon, in order: "1 - 2" and its length in metres, the last
     * side closing back to point 1.
     */
    public static ArrayList<Polyline> getListPolylineMeters(List<LatLng> points) {
        List<LatLng> ring = openRing(points);
        ArrayList<Polyline> rows = new ArrayList<>();
        DecimalFormat format = new DecimalFormat("#,##0.00");
        int n = ring.size();
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            rows.add(new Polyline((i + 1) + " - " + (j + 1), format.format(distance(ring.get(i), ring.get(j))) + " m"));
        }
        return rows;
    }

    /**
     * The view as it would be drawn on screen, as a marker icon.
     */
    public static BitmapDescriptor getIconMarker(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static List<LatLng> openRing(List<LatLng> points) {
        int n = points.size();
        if (n > 1 && points.get(0).equals(points.get(n - 1))) {
            return points.subList(0, n - 1);
        }
        return points;
    }
}
