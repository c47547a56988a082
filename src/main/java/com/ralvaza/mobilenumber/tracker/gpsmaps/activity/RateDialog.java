package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.app.Dialog;
import android.content.Context;

public class RateDialog extends Dialog {
    public RateDialog(Context context, String email, boolean isForce) {
        super(context);
    }

    public boolean isRate() {
        return true;
    }
}
