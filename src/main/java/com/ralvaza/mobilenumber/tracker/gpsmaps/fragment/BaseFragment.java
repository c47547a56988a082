/*
 * Serves as the base for the app's fragments. In onCreate it stores the hosting MainActivity and
 * opens the "listanh.db" database. In onStart it sends an analytics screen view named by each
 * subclass's getClassName.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvaza.mobilenumber.tracker.gpsmaps.App;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.Utils;

import java.io.IOException;

public abstract class BaseFragment extends Fragment {
    /**
     * Static, so every fragment shares it, and it points to the activity of whichever fragment ran
     * onCreate last.
     */
    public static MainActivity activity;
    public SQLiteDatabase db;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        try {
            // If loading throws IOException, the stack trace is printed and db stays null.
            db = Utils.Loaddb("listanh.db", App.getApp());
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Tracker t = ((App) activity.getApplication()).getDefaultTracker();
        Log.e("kkk...", "........getClass().getName()....base..." + getClassName());
        t.setScreenName(getClassName());
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Supplies the screen name that onStart sends to the tracker.
     */
    abstract public String getClassName();
}
