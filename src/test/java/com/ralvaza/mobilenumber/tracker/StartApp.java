package com.ralvaza.mobilenumber.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The start command: does the device's part (permissions, location on with a last fix, a
 * geocoder answer), launches MainActivity as the launcher does, lets a few seconds of app time
 * pass, then prints what the screen shows and writes target/screen.png.
 * Run: mvn -q test -Dtest=StartApp [-Daction=ic_app_nearby] [-Dlat=..] [-Dlng=..] [-Dheading=90]
 *      [-Dtype="+44 7400 123456" -Dtap=btnTrack]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static final double LAT = 48.8584, LNG = 2.2945;

    /**
     * The device: every permission the app asks for granted, GPS and network location on, and a
     * last fix at lat, lng that the geocoder can name.
     */
    public static Location device(double lat, double lng) {
        // FileProvider keeps the roots it read in a static cache, which outlives each test's app
        // folders under Robolectric: start every test with none.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = fix(lat, lng, 0);
        shadowOf(lm).simulateLocation(fix);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, String.format(Locale.US, "Street at %.5f, %.5f", lat, lng));
        DeviceGeocoder.setFromLocation(Collections.singletonList(address));
        // Background work, such as geocoding, runs at once, so its result is shown when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        return fix;
    }

    /**
     * The device lying flat with its top turned the given degrees clockwise from magnetic north:
     * one accelerometer and one magnetic field reading to the listeners.
     */
    public static void heading(double degrees) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        double a = Math.toRadians(degrees);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                new float[]{0, 0, 9.81f}).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                new float[]{(float) (-30 * Math.sin(a)), (float) (30 * Math.cos(a)), -40}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Location fix(double lat, double lng, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /**
     * MainActivity as the launcher starts it, with the action extra when given.
     */
    public static MainActivity launch(int action) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        if (action != 0) {
            intent.putExtra("action", action);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void start() throws Exception {
        device(Double.parseDouble(System.getProperty("lat", "" + LAT)), Double.parseDouble(System.getProperty("lng", "" + LNG)));
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("action", "");
        int action = name.isEmpty() ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        Activity top = launch(action);
        if (!System.getProperty("heading", "").isEmpty()) {
            heading(Double.parseDouble(System.getProperty("heading")));
        }
        Intent started = shadowOf(top).getNextStartedActivity();
        if (started != null && started.getComponent() != null) {
            System.out.println("Started: " + started.getComponent().getShortClassName());
            top = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        } else if (started != null) {
            System.out.println("Started: " + started);
        }
        // The user's part: text typed into the screen's first field, then a tap on a view by id name.
        if (!System.getProperty("type", "").isEmpty()) {
            firstEditText(top.getWindow().getDecorView()).setText(System.getProperty("type"));
        }
        if (!System.getProperty("tap", "").isEmpty()) {
            top.findViewById(context.getResources().getIdentifier(System.getProperty("tap"), "id", context.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The top screen: the last fragment shown over the grid, else the whole window.
        View screen = top.getWindow().getDecorView();
        String title = top.getClass().getSimpleName();
        if (top instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (fragment.getView() != null) {
                    screen = fragment.getView();
                    title = fragment.getClass().getSimpleName();
                }
            }
        }
        System.out.println("== " + title);
        print(screen);
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // The top screen's open dialogs are printed after it and drawn over it, centred as on a device.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == top) {
                System.out.println("== dialog");
                View window = dialog.getWindow().getDecorView();
                print(window);
                canvas.save();
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            System.out.println("  [web page] " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
