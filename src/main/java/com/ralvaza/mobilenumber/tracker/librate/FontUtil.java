/*
 * Loads a Typeface from the app's assets by relative path, creating one on every call.
 */
package com.ralvaza.mobilenumber.tracker.librate;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {
    public static Typeface getTypeface(String path, Context ctx) {
        return Typeface.createFromAsset(ctx.getAssets(), path);
    }

}
