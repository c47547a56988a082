/*
 * A TextClock that can only be built from code, since it has no AttributeSet constructor for XML
 * inflation; its text hook just defers to TextClock.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.views;

import android.content.Context;
import android.widget.TextClock;

public class OnTimeChange extends TextClock {
    public OnTimeChange(Context context) {
        super(context);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
    }
}
