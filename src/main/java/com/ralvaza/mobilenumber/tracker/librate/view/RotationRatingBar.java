/*
 * Animates a BaseRatingBar by filling or emptying its stars one at a time on short delays, and
 * spins the star matching a whole-number rating. Both methods first clear uiHandler, so a new
 * rating cancels fills still pending from the previous one. Empty steps go to separate handlers
 * and are not cancelled. mPartialViews comes from BaseRatingBar, and the code treats each
 * PartialView id as that star's position.
 */
package com.ralvaza.mobilenumber.tracker.librate.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.ralvaza.mobilenumber.tracker.R;

public class RotationRatingBar extends BaseRatingBar {
    /**
     * One per bar, so clearing it cancels only this bar's pending fills.
     */
    private Handler uiHandler = new Handler();

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void emptyRatingBar() {
        uiHandler.removeCallbacksAndMessages(null);
        int count = 0;
        for (final PartialView partialView : mPartialViews) {
            count += 5;
            // Uses its own Handler, so clearing uiHandler never cancels these; stars empty at 5,
            // 10, 15 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    partialView.setEmpty();
                }
            }, count);
        }
    }

    @Override
    public void fillRatingBar(final float rating) {
        uiHandler.removeCallbacksAndMessages(null);
        int count = 0;
        for (final PartialView partialView : mPartialViews) {
            final int viewPosition = partialView.getId();
            // For a rating of 2.5 the ceiling is 3, so stars 1 to 3 get delayed fills and the rest
            // are emptied at once.
            final double ceilRating = Math.ceil(rating);

            if (viewPosition <= ceilRating) {
                // Fills land at 15, 30 and 45 ms for stars 1 to 3.
                count += 15;
                final int finalCount = count;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The top star, 3 for 2.5, is partly filled from the full rating; lower
                        // stars fill completely.
                        if (viewPosition == ceilRating) {
                            partialView.setPartialFilled(rating);
                        } else {
                            partialView.setFilled();
                        }
                        // An id equals the rating only for whole numbers, so 3.0 spins star 3
                        // while 2.5 spins none.
                        if (viewPosition == rating) {
                            partialView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotation));
                        }
                    }
                }, finalCount);
            } else {
                // Stars above the ceiling are emptied immediately rather than on a delay.
                partialView.setEmpty();
            }
        }
    }
}
