package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.Utils;
import com.ralvaza.mobilenumber.tracker.librate.view.RotationRatingBar;

/**
 * Asks for a rating: 4 or 5 stars go to the store page, fewer to the feedback email. Either way
 * the user counts as rated and is not asked again; Later only closes it.
 */
public class RateDialog extends Dialog implements View.OnClickListener {
    private static final String PREFS = "rate";
    private static final String KEY_RATED = "rated";
    private String email;
    private RotationRatingBar ratingBar;

    /**
     * An empty email means the app's feedback address; isForce keeps back and outside taps from
     * closing it.
     */
    public RateDialog(Context context, String email, boolean isForce) {
        super(context, R.style.Translucent);
        this.email = email.isEmpty() ? "feedback@mail.example" : email;
        setCancelable(!isForce);
        setContentView(R.layout.dialog_rate);
        ratingBar = findViewById(R.id.ratingBar);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btnLater).setOnClickListener(this);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return prefs().getBoolean(KEY_RATED, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRate) {
            if (ratingBar.getRating() >= 4) {
                Utils.goToStore(getContext(), getContext().getPackageName());
            } else {
                Utils.Feedback(getContext(), email, getContext().getString(R.string.app_name));
            }
            prefs().edit().putBoolean(KEY_RATED, true).apply();
        }
        dismiss();
    }
}
