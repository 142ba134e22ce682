// Stand-in helper for the Baidu search results and route lines (Parcelable in the SDK): parcels them by Java serialization.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public abstract class SerialParcelable implements Parcelable, Serializable {
    public static final Creator<SerialParcelable> CREATOR = new Creator<SerialParcelable>() {
        public SerialParcelable createFromParcel(Parcel p) { return (SerialParcelable) p.readSerializable(); }
        public SerialParcelable[] newArray(int n) { return new SerialParcelable[n]; }
    };
    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) { dest.writeSerializable(this); }
}
