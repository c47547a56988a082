package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.content.DialogInterface;

/**
 * Stateless shared dialog listener. It forwards each click and button index to
 * MainActivity._lambda$isGPSEnabled$21.
 */
public final class WIchcalls implements DialogInterface.OnClickListener {
   public static final WIchcalls INSTANCE = new WIchcalls();

   private WIchcalls() {
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int index) {
      MainActivity._lambda$isGPSEnabled$21(dialogInterface, index);
   }
}
