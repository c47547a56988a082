/*
 * Declares the package-private contract of a rating bar: setters for filled and empty star
 * drawables, by object or resource id, plus star count, rating and padding, each readable back.
 */
package com.ralvaza.mobilenumber.tracker.librate.view;

import android.graphics.drawable.Drawable;

interface SimpleRatingBar {

    void setFilledDrawable(Drawable drawable);


    void setFilledDrawableRes(int drawableResId);


    void setEmptyDrawable(Drawable drawable);


    void setEmptyDrawableRes(int drawableResId);


    void setNumStars(int numStars);


    void setRating(float rating);


    void setStarPadding(int padding);

    int getNumStars();

    float getRating();

    int getStarPadding();
}
