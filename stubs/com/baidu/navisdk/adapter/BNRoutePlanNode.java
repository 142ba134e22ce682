// Stand-in for Baidu Navi SDK BNRoutePlanNode: a navigation start or end point.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
    public enum CoordinateType { BD09LL }
    private final double longitude, latitude;

    /**
     * The stub drops name, description and coordinate type, which the SDK class keeps.
     */
    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() { return longitude; }
    public double getLatitude() { return latitude; }
}
