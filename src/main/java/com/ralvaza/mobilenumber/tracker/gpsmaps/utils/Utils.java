package com.ralvaza.mobilenumber.tracker.gpsmaps.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void Feedback(Context context, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    /**
     * Opens the store app's page, or the store's web page where no store app is installed.
     */
    public static void goToStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + packageName)));
        }
    }

    public static void ShareApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + packageName);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the app's database of that name, creating it and the history table on first use.
     */
    public static SQLiteDatabase Loaddb(String name, Context context) throws IOException {
        SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS list_anh (id INTEGER PRIMARY KEY AUTOINCREMENT, urimain TEXT, uri TEXT)");
        return db;
    }

    /**
     * Writes the bitmap to the app's cache and offers it to other apps through a chooser.
     */
    public static void shareImage(Bitmap bitmap, Activity activity) {
        File file = new File(activity.getCacheDir(), "share.jpeg");
        try {
            writeJpeg(bitmap, file);
        } catch (IOException e) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Saves the bitmap as the JPEG file name in folder under the public Pictures directory. Both
     * returned Uris are the file's: [0] the saved file, [1] the one History loads.
     */
    public static Uri[] CodeLuuAnh(Bitmap bitmap, String name, String folder, Activity activity) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            writeJpeg(bitmap, file);
        } catch (IOException e) {
            return null;
        }
        Uri uri = Uri.fromFile(file);
        return new Uri[]{uri, uri};
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
