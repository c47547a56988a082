package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.content.DialogInterface;

/**
 * Stateless shared dialog listener. It forwards each click and button index to
 * MainActivity.onGpsDialogCancel.
 */
public final class GpsDialogCancel implements DialogInterface.OnClickListener {
   public static final GpsDialogCancel INSTANCE = new GpsDialogCancel();

   private GpsDialogCancel() {
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int index) {
      MainActivity.onGpsDialogCancel(dialogInterface, index);
   }
}
