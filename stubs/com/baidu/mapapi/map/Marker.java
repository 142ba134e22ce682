// Stand-in for Baidu Map SDK Marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
}
