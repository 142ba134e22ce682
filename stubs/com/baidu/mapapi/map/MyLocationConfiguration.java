// Stand-in for Baidu Map SDK MyLocationConfiguration: how the location layer is shown (no effect without rendering).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
