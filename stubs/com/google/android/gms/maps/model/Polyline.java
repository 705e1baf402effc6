// Stand-in for Google Maps' Polyline (play-services-maps): a line drawn on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> mapLines;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    // mapLines: the lines of the map this one is on.
    public Polyline(PolylineOptions options, List<Polyline> mapLines) {
        this.mapLines = mapLines;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public void remove() {
        mapLines.remove(this);
    }
}
