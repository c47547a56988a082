// Stand-in for Google Play services' maps Polygon: a filled, outlined shape shown on the map view until removed.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> owner;
    private final View host;
    private final List<LatLng> points;
    private final int strokeColor, fillColor;
    private final float strokeWidth;

    /** Called by GoogleMap.addPolygon: owner is the map's polygon list, host the view to redraw. */
    public Polygon(PolygonOptions o, List<Polygon> owner, View host) {
        this.owner = owner;
        this.host = host;
        this.points = new ArrayList<>(o.points);
        this.strokeColor = o.strokeColor;
        this.fillColor = o.fillColor;
        this.strokeWidth = o.strokeWidth;
    }

    /** A copy of the outline points, in the order added. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
        host.postInvalidate();
    }
}
