package com.ralvaza.mobilenumber.tracker.librate.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One star: the filled image, clipped from the left by its level, stacked over the empty one.
 */
public class PartialView extends RelativeLayout {
    private ImageView mFilledView;
    private ImageView mEmptyView;

    public PartialView(Context context) {
        super(context);
        mEmptyView = new ImageView(context);
        mFilledView = new ImageView(context);
        addView(mEmptyView);
        addView(mFilledView);
        setEmpty();
    }

    /**
     * Each star gets its own copy, so one star's clip level never shows in another.
     */
    public void setFilledDrawable(Drawable drawable) {
        mFilledView.setImageDrawable(new ClipDrawable(drawable.getConstantState().newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL));
    }

    public void setEmptyDrawable(Drawable drawable) {
        mEmptyView.setImageDrawable(drawable.getConstantState().newDrawable());
    }

    public void setFilled() {
        mFilledView.setImageLevel(10000);
    }

    public void setEmpty() {
        mFilledView.setImageLevel(0);
    }

    /**
     * Fills the part of the star given by the rating's decimals; a whole rating fills it all.
     */
    public void setPartialFilled(float rating) {
        float fraction = rating % 1;
        mFilledView.setImageLevel(fraction == 0 ? 10000 : (int) (fraction * 10000));
    }
}
