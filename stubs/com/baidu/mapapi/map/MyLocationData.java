// Stand-in for Baidu Map SDK MyLocationData: the position shown by the location layer.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude, longitude;
    public final float accuracy, direction;

    MyLocationData(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }

    public static class Builder {
        private double lat, lng;
        private float acc, dir;
        public Builder latitude(double v) { lat = v; return this; }
        public Builder longitude(double v) { lng = v; return this; }
        public Builder accuracy(float v) { acc = v; return this; }
        public Builder direction(float v) { dir = v; return this; }
        public MyLocationData build() { return new MyLocationData(lat, lng, acc, dir); }
    }
}
