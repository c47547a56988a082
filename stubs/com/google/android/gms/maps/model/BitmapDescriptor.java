// Stand-in for Google Play services' maps BitmapDescriptor: holds the bitmap a marker is drawn with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image drawn for a marker using this descriptor (used by the map view). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
