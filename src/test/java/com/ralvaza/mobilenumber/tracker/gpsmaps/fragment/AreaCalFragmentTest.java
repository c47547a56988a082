/*
 * Checks the area calculator fragment that launching with its tile's id opens. Taps on the map add
 * polygon corners, and the fragment shows the area and one row per side. Clear empties both, the
 * radios switch the map type, save writes a JPEG and a history row, and share offers the image.
 * setUp keeps the activity, fragment and map view in fields. The tap helper measures from the
 * map's centre, the camera target, so pixel offsets turn into metres at the zoom given below.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Polyline;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ListAdapterPolyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AreaCalFragmentTest {
    private MainActivity activity;
    private AreaCalFragment fragment;
    private View map;

    @Before
    public void setUp() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        activity = StartApp.launch(R.drawable.ic_app_areacalculator);
        fragment = (AreaCalFragment) activity.getSupportFragmentManager().findFragmentByTag("area");
        map = fragment.getView().findViewById(R.id.map);
    }

    /**
     * Taps the map dx, dy pixels from its centre (the camera target).
     */
    private void tap(float dx, float dy) {
        // Centre of the view plus the offset; if the map were not laid out its size would be 0 and
        // taps would land at the offset from the corner.
        float x = map.getWidth() / 2f + dx, y = map.getHeight() / 2f + dy;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, a short press.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * A square of 64 px sides at zoom 16 and this latitude: 64 * 1.5725 m, about 100.6 m.
     */
    private void drawSquare() {
        // Corners go clockwise on screen from the top left; two corners give no area yet, as the
        // check shows.
        tap(-32, -32);
        tap(32, -32);
        assertEquals("Area : 0 m²", text(R.id.tvDienTich));
        tap(32, 32);
        tap(-32, 32);
    }

    @Test
    public void tapsDrawThePolygonWithItsAreaAndSides() {
        drawSquare();
        String area = text(R.id.tvDienTich);
        // Keeps only ASCII digits and dots, so "Area : 10130 m²" gives 10130 and the ² goes too.
        double m2 = Double.parseDouble(area.replaceAll("[^0-9.]", ""));
        // 64 × 1.5725 = 100.64 m per side, and squared that is about 10128 m², within 150 of
        // 10130.
        assertEquals(10130, m2, 150);
        ListAdapterPolyline sides = (ListAdapterPolyline) ((RecyclerView) fragment.getView().findViewById(R.id.rcv)).getAdapter();
        assertEquals(4, sides.getItemCount());
        RecyclerView rcv = fragment.getView().findViewById(R.id.rcv);
        // Position 3 is the closing side, from the fourth corner back to the first, named by both
        // corner numbers.
        TextView last = rcv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvName);
        assertEquals("4 - 1", last.getText().toString());
        String metres = ((TextView) rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvArea)).getText().toString();
        // Drops the " m" suffix; the first side runs 64 px from corner one to corner two, about
        // 100.6 m.
        assertEquals(100.6, Double.parseDouble(metres.replace(" m", "")), 0.5);
    }

    @Test
    public void withoutLocationPermissionTheMapStillTakesTheShape() {
        // Permissions are denied before a fresh launch, and both fields point at the new fragment
        // and map so drawSquare taps this one.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fragment = (AreaCalFragment) StartApp.launch(R.drawable.ic_app_areacalculator).getSupportFragmentManager().findFragmentByTag("area");
        map = fragment.getView().findViewById(R.id.map);
        drawSquare();
        assertEquals(4, ((RecyclerView) fragment.getView().findViewById(R.id.rcv)).getAdapter().getItemCount());
    }

    @Test
    public void clearEmptiesTheShape() {
        drawSquare();
        // Clear resets the area text and the side list, and the next three taps make a triangle
        // with three sides.
        fragment.getView().findViewById(R.id.btnClear).performClick();
        assertEquals("Area : 0 m²", text(R.id.tvDienTich));
        assertEquals(0, ((RecyclerView) fragment.getView().findViewById(R.id.rcv)).getAdapter().getItemCount());
        tap(0, 0);
        tap(10, 0);
        tap(10, 10);
        // Only the prefix is checked; the size of the small triangle is not asserted.
        assertTrue(text(R.id.tvDienTich).startsWith("Area : "));
        assertEquals(3, ((RecyclerView) fragment.getView().findViewById(R.id.rcv)).getAdapter().getItemCount());
    }

    @Test
    public void radiosSetTheMapType() {
        View satellite = fragment.getView().findViewById(R.id.rdSatellite);
        satellite.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, mapType());
        fragment.getView().findViewById(R.id.rdTerrain).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, mapType());
    }

    /**
     * The array holds 0 until getMapAsync's callback runs during the idle.
     */
    private int mapType() {
        final int[] type = new int[1];
        ((com.google.android.gms.maps.MapView) map).getMapAsync(m -> type[0] = m.getMapType());
        shadowOf(Looper.getMainLooper()).idle();
        return type[0];
    }

    @Test
    public void saveWritesTheJpegAndAHistoryRow() {
        drawSquare();
        // Idles after save so posted work is done before the table is queried.
        fragment.getView().findViewById(R.id.btnDown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the fragment's database directly: list_anh must hold one row, whose urimain column
        // parses to the saved file's path.
        try (Cursor c = fragment.db.rawQuery("SELECT urimain, uri FROM list_anh", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            File file = new File(Uri.parse(c.getString(0)).getPath());
            // The image file must start with the area prefix, be non-empty and sit in a folder
            // named GpsMap.
            assertTrue(file.getName().startsWith("Gps_Map_AreCul_") && file.length() > 0);
            assertEquals("GpsMap", file.getParentFile().getName());
        }
        assertEquals(View.VISIBLE, fragment.btnSave.getVisibility());
    }

    @Test
    public void shareOffersTheImage() {
        // Share needs no shape drawn first.
        fragment.getView().findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The image is sent as a content URI rather than as a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
