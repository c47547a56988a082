package com.ralvaza.mobilenumber.tracker.gpsmaps.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralvaza.mobilenumber.tracker.R;

/**
 * Shows a rotating icon and closes itself after two seconds; the user cannot cancel it.
 */
public class DialogOpenMap extends Dialog implements Animation.AnimationListener {


    private DialogInterface.OnDismissListener onDismissListener;
    ImageView imgIcon;
    private int imgIcon1;

    Animation animRotate;

    public DialogOpenMap(Context context, OnDismissListener dismissListener) {
        super(context, R.style.Translucent);
        // Must be assigned before init(), which registers it; the other constructors leave it
        // null.
        this.onDismissListener = dismissListener;
        init();
    }

    public DialogOpenMap(Context context, int i, OnDismissListener dismissListener) {
        super(context,  R.style.Translucent);
        this.imgIcon1 = i;
        this.onDismissListener = dismissListener;
        init();
    }

    public DialogOpenMap(Context context, int i) {
        super(context, i);
        init();
    }

    protected DialogOpenMap(Context context, boolean z, OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
        init();
    }

    private void init() {
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(1);
        getWindow().setFlags(1024,1024);
        setCancelable(false);
        requestWindowFeature(1);
        setContentView( R.layout.dialog_open_map);
        this.animRotate = AnimationUtils.loadAnimation(getContext(),  R.anim.rotate);
        this.animRotate.setAnimationListener(this);
        imgIcon = findViewById(R.id.imgIcon);
        if (imgIcon1 != 0) {
            imgIcon.setImageResource(imgIcon1);
        }
       // init() runs inside the constructor, so only a listener already stored in the field is
       // registered here.
       setOnDismissListener(onDismissListener);
        imgIcon.startAnimation(animRotate);
        // Close the dialog automatically after two seconds
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                DialogOpenMap.this.dismiss();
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
