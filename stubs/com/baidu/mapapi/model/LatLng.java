// Stand-in for Baidu Map SDK LatLng: a bd09ll point.
package com.baidu.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLng implements Parcelable {
    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        public LatLng createFromParcel(Parcel p) { return new LatLng(p.readDouble(), p.readDouble()); }
        public LatLng[] newArray(int n) { return new LatLng[n]; }
    };
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public String toString() { return "LatLng(" + latitude + "," + longitude + ")"; }
}
