package com.ralvaza.mobilenumber.tracker.librate.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class PartialView extends RelativeLayout {
    public PartialView(Context context) {
        super(context);
    }

    public void setFilled() {
    }

    public void setEmpty() {
    }

    public void setPartialFilled(float rating) {
    }
}
