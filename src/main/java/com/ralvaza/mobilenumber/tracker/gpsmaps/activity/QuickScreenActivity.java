/*
 * Builds a screen that can appear over the keyguard: a large white clock inserted at the top of
 * llQuick, and a row of equal-width tiles built from the parallel ICONS and NAMES arrays. A tile
 * tap opens MainActivity with the tile's drawable id in the "action" extra and closes this screen,
 * while Close only finishes it.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.views.OnTimeChange;

/**
 * The quick screen shown over the lock screen: the time, a few home tiles and Close.
 */
public class QuickScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * ICONS and NAMES are parallel, so index i gives one tile's image and label; both must keep
     * the same length and order, since the loop counts by ICONS.
     */
    private static final int[] ICONS = {R.drawable.ic_app_navi, R.drawable.ic_app_nearby, R.drawable.ic_app_speed, R.drawable.ic_app_compass};
    private static final int[] NAMES = {R.string.name_fc_navigation, R.string.name_fc_nearby_places, R.string.name_fc_speed_meter, R.string.name_fc_compass};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window appear on top of the keyguard without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_quick_screen);
        OnTimeChange time = new OnTimeChange(this);
        time.setTextSize(48);
        time.setTextColor(getResources().getColor(R.color.white));
        ((LinearLayout) findViewById(R.id.llQuick)).addView(time, 0);
        LinearLayout tiles = findViewById(R.id.llTiles);
        for (int i = 0; i < ICONS.length; i++) {
            View tile = getLayoutInflater().inflate(R.layout.item_list_main, tiles, false);
            ((ImageView) tile.findViewById(R.id.imgIcon)).setImageResource(ICONS[i]);
            ((TextView) tile.findViewById(R.id.tvItem)).setText(NAMES[i]);
            // As on the home grid, the tile's id is its drawable id, which MainActivity takes as
            // the action to open.
            tile.setId(ICONS[i]);
            tile.setOnClickListener(this);
            // Width 0 with weight 1 gives every tile an equal share of the row width.
            tiles.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.btnClose).setOnClickListener(v -> finish());
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class).putExtra("action", v.getId()));
        // Finishing after the start leaves MainActivity in front, so back does not return to this
        // screen.
        finish();
    }
}
