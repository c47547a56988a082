// Stand-in for Google Play services' maps MapView: a FrameLayout that draws the map state held by its
// GoogleMap (type colour, traffic mark, polygons, markers, my-location dot) in Web Mercator around the
// camera, turns taps into LatLng clicks and drags into camera pans. Holds a RelativeLayout with the
// compass (view id 1) and the my-location button (view id 2).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.google.android.gms.maps.MapView.state";
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final View compass;
    final ImageView myLocationButton;
    private GoogleMap map;
    private Bundle savedState;
    private boolean paused, destroyed;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float downX, downY, lastX, lastY, tapX, tapY;
    private boolean dragging, hasTap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClickable(true);

        RelativeLayout controls = new RelativeLayout(context);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = dp(40), margin = dp(12);

        // This compass only draws a fixed north arrow and takes no taps; in Google Maps it turns
        // with the bearing, and a tap resets the camera to north.
        compass = new View(context) {
            @Override
            protected void onDraw(Canvas c) {
                drawCompass(c, getWidth(), getHeight());
            }
        };
        compass.setId(1);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(size, size);
        clp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        clp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        clp.setMargins(margin, margin, margin, margin);
        controls.addView(compass, clp);

        myLocationButton = new ImageView(context);
        myLocationButton.setId(2);
        myLocationButton.setContentDescription("My Location");
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xEEFFFFFF);
        bg.setCornerRadius(dp(2));
        bg.setStroke(Math.max(1, dp(1) / 2), 0x33000000);
        myLocationButton.setBackground(bg);
        myLocationButton.setImageDrawable(new CrosshairDrawable());
        myLocationButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        myLocationButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        myLocationButton.setVisibility(GONE);
        myLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map != null) map.onMyLocationButtonClicked();
            }
        });
        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(size, size);
        blp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        blp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        blp.setMargins(margin, margin, margin, margin);
        controls.addView(myLocationButton, blp);
    }

    // ---- lifecycle forwarded by the host ----

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        savedState = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_KEY);
        if (map != null) restoreState();
    }

    public void onResume() {
        paused = false;
        if (map != null) map.updateLocationUpdates();
    }

    public void onPause() {
        paused = true;
        if (map != null) map.updateLocationUpdates();
    }

    public void onDestroy() {
        destroyed = true;
        if (map != null) map.updateLocationUpdates();
    }

    public void onLowMemory() {
        // nothing cached to drop
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        Bundle state = new Bundle();
        if (map != null) {
            state.putDouble("lat", map.camera.target.latitude);
            state.putDouble("lng", map.camera.target.longitude);
            state.putFloat("zoom", map.camera.zoom);
            state.putInt("type", map.mapType);
        } else if (savedState != null) {
            state.putAll(savedState);
        }
        outState.putBundle(STATE_KEY, state);
    }

    /** Hands the map to the callback later on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(this);
            restoreState();
            map.updateControls();
        }
        final GoogleMap ready = map;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) callback.onMapReady(ready);
            }
        });
    }

    private void restoreState() {
        if (savedState == null || !savedState.containsKey("zoom")) return;
        map.mapType = savedState.getInt("type", GoogleMap.MAP_TYPE_NORMAL);
        map.setCamera(new LatLng(savedState.getDouble("lat"), savedState.getDouble("lng")), savedState.getFloat("zoom"));
        savedState = null;
    }

    boolean isActive() {
        return !paused && !destroyed;
    }

    // ---- projection: Web Mercator, 256 * 2^zoom world pixels, camera target at the view centre ----

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    private static double worldX(double lng, double world) {
        return (lng + 180.0) / 360.0 * world;
    }

    private static double worldY(double lat, double world) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    private PointF toScreen(LatLng p) {
        double world = worldSize(map.camera.zoom);
        double dx = worldX(p.longitude, world) - worldX(map.camera.target.longitude, world);
        if (dx > world / 2) dx -= world;
        else if (dx < -world / 2) dx += world;
        double dy = worldY(p.latitude, world) - worldY(map.camera.target.latitude, world);
        return new PointF((float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy));
    }

    private LatLng fromScreen(float sx, float sy) {
        double world = worldSize(map.camera.zoom);
        double x = worldX(map.camera.target.longitude, world) + (sx - getWidth() / 2.0);
        double y = worldY(map.camera.target.latitude, world) + (sy - getHeight() / 2.0);
        double lng = x / world * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(lat, lng);
    }

    // ---- touch: tap -> OnMapClickListener, drag -> pan ----

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Handles a single pointer only: a drag pans and a tap clicks. There is no pinch or
        // double-tap zoom, no rotation and no fling, all of which Google Maps' MapView supports by
        // default.
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && map != null) {
                    LatLng centre = fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
                    map.setCamera(centre, map.camera.zoom);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tapX = x;
                    tapY = y;
                    hasTap = true;
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** A click at the last tap point (the view centre when there was none) goes to the OnMapClickListener. */
    @Override
    public boolean performClick() {
        super.performClick();
        float x = hasTap ? tapX : getWidth() / 2f, y = hasTap ? tapY : getHeight() / 2f;
        hasTap = false;
        // Taps on a marker also reach the map click listener here; in Google Maps a marker tap
        // goes to the marker and does not call onMapClick.
        if (map != null) map.dispatchMapClick(fromScreen(x, y));
        return true;
    }

    // ---- drawing ----

    Bitmap drawToBitmap() {
        int w = getWidth() > 0 ? getWidth() : 1, h = getHeight() > 0 ? getHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int backgroundColor(int mapType) {
        switch (mapType) {
            case GoogleMap.MAP_TYPE_NONE: return 0xFFF0F0F0;
            case GoogleMap.MAP_TYPE_SATELLITE: return 0xFF2E3D2A;
            case GoogleMap.MAP_TYPE_TERRAIN: return 0xFFDCE6C8;
            case GoogleMap.MAP_TYPE_HYBRID: return 0xFF3C4A5A;
            default: return 0xFFE8E4DA; // MAP_TYPE_NORMAL
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each map type only sets a flat background colour here; no tiles, roads or labels are
        // drawn, unlike Google Maps.
        canvas.drawColor(backgroundColor(map == null ? GoogleMap.MAP_TYPE_NORMAL : map.mapType));
        if (map == null) return;
        int w = getWidth(), h = getHeight();

        // Traffic is shown as three fixed coloured diagonal lines, not as traffic data for the
        // area in view.
        if (map.trafficEnabled) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(4));
            int[] colors = {0xFF2EB82E, 0xFFFF9900, 0xFFE53935};
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                float y = h * (i + 1) / 4f;
                canvas.drawLine(0, y, w, y - h / 8f, paint);
            }
        }

        List<Polygon> polys;
        synchronized (map.polygons) {
            polys = new ArrayList<>(map.polygons);
        }
        for (Polygon polygon : polys) {
            List<LatLng> pts = polygon.getPoints();
            if (pts.isEmpty()) continue;
            Path path = new Path();
            for (int i = 0; i < pts.size(); i++) {
                PointF p = toScreen(pts.get(i));
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            if (polygon.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(polygon.getStrokeWidth());
                paint.setColor(polygon.getStrokeColor());
                canvas.drawPath(path, paint);
            }
        }

        List<Marker> marks;
        synchronized (map.markers) {
            marks = new ArrayList<>(map.markers);
        }
        for (Marker marker : marks) {
            PointF p = toScreen(marker.getPosition());
            canvas.save();
            canvas.translate(p.x, p.y);
            canvas.rotate(marker.getRotation());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                // The bottom centre of the image stands on the position.
                canvas.drawBitmap(icon, -0.5f * icon.getWidth(), -icon.getHeight(), null);
            } else {
                drawPin(canvas);
            }
            canvas.restore();
        }

        Location me = map.myLocation;
        if (map.myLocationEnabled && me != null) {
            PointF p = toScreen(new LatLng(me.getLatitude(), me.getLongitude()));
            if (me.hasAccuracy() && me.getAccuracy() > 0) {
                double metresPerPixel = EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(me.getLatitude())) / worldSize(map.camera.zoom);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x304285F4);
                canvas.drawCircle(p.x, p.y, (float) (me.getAccuracy() / metresPerPixel), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, dp(9), paint);
            paint.setColor(0xFF4285F4);
            canvas.drawCircle(p.x, p.y, dp(7), paint);
        }
    }

    /** A plain red pin, its point on the position. */
    private void drawPin(Canvas canvas) {
        float r = dp(10), ph = 3 * r;
        canvas.translate(-r, -ph);
        Path path = new Path();
        path.moveTo(r, ph);
        path.lineTo(r * 0.25f, r * 1.6f);
        path.lineTo(r * 1.75f, r * 1.6f);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFEA4335);
        canvas.drawPath(path, paint);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(0xFF8B1A10);
        canvas.drawCircle(r, r, r * 0.35f, paint);
    }

    private void drawCompass(Canvas c, int w, int h) {
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xEEFFFFFF);
        c.drawCircle(cx, cy, r, paint);
        Path north = new Path();
        north.moveTo(cx, cy - r * 0.8f);
        north.lineTo(cx - r * 0.25f, cy);
        north.lineTo(cx + r * 0.25f, cy);
        north.close();
        paint.setColor(0xFFE53935);
        c.drawPath(north, paint);
        Path south = new Path();
        south.moveTo(cx, cy + r * 0.8f);
        south.lineTo(cx - r * 0.25f, cy);
        south.lineTo(cx + r * 0.25f, cy);
        south.close();
        paint.setColor(0xFF757575);
        c.drawPath(south, paint);
    }

    private int dp(float v) {
        return Math.round(v * density);
    }

    /** The my-location button's image: a ring with four ticks and a centre dot. */
    private static final class CrosshairDrawable extends Drawable {
        private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas c) {
            float w = getBounds().width(), h = getBounds().height();
            float cx = getBounds().left + w / 2f, cy = getBounds().top + h / 2f, r = Math.min(w, h) * 0.3f;
            p.setColor(0xFF666666);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(Math.max(1f, r / 4f));
            c.drawCircle(cx, cy, r, p);
            c.drawLine(cx, cy - r * 1.6f, cx, cy - r, p);
            c.drawLine(cx, cy + r, cx, cy + r * 1.6f, p);
            c.drawLine(cx - r * 1.6f, cy, cx - r, cy, p);
            c.drawLine(cx + r, cy, cx + r * 1.6f, cy, p);
            p.setStyle(Paint.Style.FILL);
            c.drawCircle(cx, cy, r / 2.5f, p);
        }

        @Override
        public void setAlpha(int alpha) {
            p.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            p.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
