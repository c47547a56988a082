package com.ralvaza.mobilenumber.tracker.librate.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseRatingBar extends LinearLayout implements SimpleRatingBar {
    protected List<PartialView> mPartialViews = new ArrayList<>();

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void emptyRatingBar() {
    }

    protected void fillRatingBar(float rating) {
    }

    public void setFilledDrawable(Drawable drawable) {}
    public void setFilledDrawableRes(int drawableResId) {}
    public void setEmptyDrawable(Drawable drawable) {}
    public void setEmptyDrawableRes(int drawableResId) {}
    public void setNumStars(int numStars) {}
    public void setRating(float rating) {}
    public void setStarPadding(int padding) {}
    public int getNumStars() { return 0; }
    public float getRating() { return 0; }
    public int getStarPadding() { return 0; }
}
