// Stand-in for Google Play services' maps Marker: a marker shown on the map view until removed.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final View host;
    private LatLng position;
    private float rotation;
    private final BitmapDescriptor icon;

    /** Called by GoogleMap.addMarker: owner is the map's marker list, host the view to redraw. */
    public Marker(MarkerOptions o, List<Marker> owner, View host) {
        if (o.position == null) throw new IllegalArgumentException("no position set in MarkerOptions");
        this.owner = owner;
        this.host = host;
        this.position = o.position;
        this.rotation = o.rotation;
        this.icon = o.icon;
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new NullPointerException("position");
        this.position = position;
        host.postInvalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        host.postInvalidate();
    }

    public float getRotation() {
        return rotation;
    }

    /** Icon or null (then a plain pin is drawn). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
        host.postInvalidate();
    }
}
