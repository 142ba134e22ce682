// Stand-in for Baidu Search SDK RouteNode: a start, end or step node of a route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import java.io.Serializable;

public class RouteNode implements Serializable {
    private double latitude, longitude;

    public static RouteNode location(LatLng location) {
        RouteNode n = new RouteNode();
        n.latitude = location.latitude;
        n.longitude = location.longitude;
        return n;
    }

    public LatLng getLocation() { return new LatLng(latitude, longitude); }
}
