// Stand-in for Baidu Search SDK PoiInfo: one place.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;
import com.baidu.mapapi.model.LatLng;

/**
 * The SDK's PoiInfo also has city and phone-number fields, which this stub lacks.
 */
public class PoiInfo implements Parcelable {
    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        public PoiInfo createFromParcel(Parcel p) {
            PoiInfo i = new PoiInfo();
            i.name = p.readString();
            i.address = p.readString();
            i.uid = p.readString();
            i.location = p.readParcelable(LatLng.class.getClassLoader());
            return i;
        }
        public PoiInfo[] newArray(int n) { return new PoiInfo[n]; }
    };
    public String name, address, uid;
    public LatLng location;
    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(uid);
        dest.writeParcelable(location, flags);
    }
}
