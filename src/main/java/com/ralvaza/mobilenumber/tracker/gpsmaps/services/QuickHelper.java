/*
 * Stores one on/off flag in the app's private preferences file "quick". Reading it gives false
 * until a value has been set.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.services;

import android.content.Context;

/**
 * The drawer's quick lock screen switch, kept in the app's preferences.
 */
public class QuickHelper {
    private static final String PREFS = "quick";
    private static final String KEY_LOCK_SCREEN = "lock_screen";

    public static boolean isLockScreen(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LOCK_SCREEN, false);
    }

    public static void setLockScreen(Context context, boolean on) {
        // apply() commits the change in memory at once and writes the file in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_LOCK_SCREEN, on).apply();
    }
}
