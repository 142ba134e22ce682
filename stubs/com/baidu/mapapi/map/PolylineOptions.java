// Stand-in for Baidu Map SDK PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int color = 0xFF000000, width = 5;
    public PolylineOptions points(List<LatLng> p) { points = p; return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions width(int w) { width = w; return this; }

    Overlay create() {
        if (points == null || points.size() < 2) throw new IllegalArgumentException("when you add polyline, you must at least supply 2 points");
        Polyline l = new Polyline();
        l.points = new ArrayList<>(points);
        l.color = color;
        l.width = width;
        return l;
    }
}
