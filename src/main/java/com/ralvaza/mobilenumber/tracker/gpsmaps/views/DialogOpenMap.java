/*
 * Shows a full-screen, untitled dialog whose icon spins with a rotate animation and which closes
 * itself after two seconds. Every constructor ends in init, which inflates the layout, may swap
 * the icon, attaches the dismiss listener and starts both the animation and the timer. Because the
 * timer is posted from init rather than from show, the two seconds count from when the dialog is
 * built, not from when it appears.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralvaza.mobilenumber.tracker.R;

public class DialogOpenMap extends Dialog implements Animation.AnimationListener {


    /**
     * Stays null for the theme and cancelable constructors, so init passes null to
     * setOnDismissListener for them.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    ImageView imgIcon;
    /**
     * Zero keeps the icon set in the layout; it must be assigned before init runs, which only the
     * icon constructor does.
     */
    private int iconRes;

    Animation animRotate;

    public DialogOpenMap(Context context, OnDismissListener dismissListener) {
        super(context, R.style.Translucent);
        this.onDismissListener = dismissListener;
        init();
    }

    public DialogOpenMap(Context context, int iconRes, OnDismissListener dismissListener) {
        super(context,  R.style.Translucent);
        this.iconRes = iconRes;
        this.onDismissListener = dismissListener;
        init();
    }

    public DialogOpenMap(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * The cancelable argument is overridden, because init always calls setCancelable(false).
     */
    protected DialogOpenMap(Context context, boolean cancelable, OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android requires window features to be requested before the content view is set, so the
        // calls above must stay first.
        setContentView( R.layout.dialog_open_map);
        this.animRotate = AnimationUtils.loadAnimation(getContext(),  R.anim.rotate);
        this.animRotate.setAnimationListener(this);
        imgIcon = findViewById(R.id.imgIcon);
        if (iconRes != 0) {
            imgIcon.setImageResource(iconRes);
        }
       // This listener also fires on the automatic dismissal below.
       setOnDismissListener(onDismissListener);
        imgIcon.startAnimation(animRotate);
        // Close the dialog automatically after two seconds
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                dismiss();
            }
        }, 2000);
    }

    public void show() {
        super.show();
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
