/*
 * Keeps the running Application in a static field for getApp, and at process start launches
 * LockScreenService when QuickHelper reports the lock-screen option on. startLockScreen and
 * stopLockScreen start and stop that service. getDefaultTracker builds the analytics tracker
 * lazily under the instance lock.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.services.LockScreenService;
import com.ralvaza.mobilenumber.tracker.gpsmaps.services.QuickHelper;

public class App extends Application {
    private static App app;
    private Tracker mTracker;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApp returns null until this line runs.
        app = this;
        // The quick lock screen stays on across launches while the drawer switch is on.
        if (QuickHelper.isLockScreen(this)) {
            startLockScreen();
        }
    }

    /**
     * One tracker for the whole app, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    public void startLockScreen() {
        // Each call sends a start request; a service already running is not created again and only
        // receives another onStartCommand.
        startService(new Intent(this, LockScreenService.class));
    }

    public void stopLockScreen() {
        stopService(new Intent(this, LockScreenService.class));
    }
}
