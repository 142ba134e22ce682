// Stand-in for Baidu Location SDK BDLocation: one location fix.
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    float radius;
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
}
