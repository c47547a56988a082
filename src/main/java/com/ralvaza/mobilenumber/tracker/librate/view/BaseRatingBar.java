package com.ralvaza.mobilenumber.tracker.librate.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ralvaza.mobilenumber.tracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of stars (ids 1..numStars) whose rating is set by a tap or a drag along the row, a whole
 * star per step.
 */
public class BaseRatingBar extends LinearLayout implements SimpleRatingBar {
    protected List<PartialView> mPartialViews = new ArrayList<>();
    private int mNumStars;
    private float mRating;
    private int mPadding;
    private Drawable mEmptyDrawable;
    private Drawable mFilledDrawable;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        mEmptyDrawable = context.getDrawable(R.drawable.star_empty);
        mFilledDrawable = context.getDrawable(R.drawable.star_filled);
        setNumStars(5);
    }

    /**
     * The rating is the star under the touch, or 0 left of the first star.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rating = 0;
        for (PartialView partialView : mPartialViews) {
            if (event.getX() > partialView.getLeft()) {
                rating = partialView.getId();
            }
        }
        setRating(rating);
        return true;
    }

    protected void emptyRatingBar() {
        for (PartialView partialView : mPartialViews) {
            partialView.setEmpty();
        }
    }

    protected void fillRatingBar(float rating) {
        for (PartialView partialView : mPartialViews) {
            if (partialView.getId() < Math.ceil(rating)) {
                partialView.setFilled();
            } else if (partialView.getId() == Math.ceil(rating)) {
                partialView.setPartialFilled(rating);
            } else {
                partialView.setEmpty();
            }
        }
    }

    public void setFilledDrawable(Drawable drawable) {
        mFilledDrawable = drawable;
        for (PartialView partialView : mPartialViews) {
            partialView.setFilledDrawable(drawable);
        }
    }

    public void setFilledDrawableRes(int drawableResId) {
        setFilledDrawable(getContext().getDrawable(drawableResId));
    }

    public void setEmptyDrawable(Drawable drawable) {
        mEmptyDrawable = drawable;
        for (PartialView partialView : mPartialViews) {
            partialView.setEmptyDrawable(drawable);
        }
    }

    public void setEmptyDrawableRes(int drawableResId) {
        setEmptyDrawable(getContext().getDrawable(drawableResId));
    }

    /**
     * Rebuilds the stars empty; the rating is kept but drawn again only by the next setRating.
     */
    public void setNumStars(int numStars) {
        mNumStars = numStars;
        removeAllViews();
        mPartialViews.clear();
        for (int i = 1; i <= numStars; i++) {
            PartialView partialView = new PartialView(getContext());
            partialView.setId(i);
            partialView.setPadding(mPadding, mPadding, mPadding, mPadding);
            partialView.setFilledDrawable(mFilledDrawable);
            partialView.setEmptyDrawable(mEmptyDrawable);
            // Equal weights shrink every star alike when the row is narrower than the art.
            addView(partialView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mPartialViews.add(partialView);
        }
    }

    /**
     * A drag sends the same rating many times; it is drawn only when it changes, so the rotation
     * plays once per new rating.
     */
    public void setRating(float rating) {
        rating = Math.max(0, Math.min(rating, mNumStars));
        if (rating == mRating) {
            return;
        }
        mRating = rating;
        if (rating == 0) {
            emptyRatingBar();
        } else {
            fillRatingBar(rating);
        }
    }

    public void setStarPadding(int padding) {
        mPadding = padding;
        for (PartialView partialView : mPartialViews) {
            partialView.setPadding(padding, padding, padding, padding);
        }
    }

    public int getNumStars() {
        return mNumStars;
    }

    public float getRating() {
        return mRating;
    }

    public int getStarPadding() {
        return mPadding;
    }
}
