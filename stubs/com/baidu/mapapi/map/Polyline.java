// Stand-in for Baidu Map SDK Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int color, width;
    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public int getWidth() { return width; }
}
