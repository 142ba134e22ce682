/*
 * Navigation target passed between components as a Parcelable with latitude, longitude and
 * address.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页传来的导航目的地：经纬度和地址
 */
public class LatBean implements Parcelable {
    private double lat;
    private double lng;
    private String address;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is lat, lng, address, and createFromParcel must read in exactly
        // that order, or the values shift into the wrong fields.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(address);
    }

    public static final Creator<LatBean> CREATOR = new Creator<LatBean>() {
        @Override
        public LatBean createFromParcel(Parcel in) {
            // Fields are assigned directly because address has no setter.
            LatBean bean = new LatBean();
            bean.lat = in.readDouble();
            bean.lng = in.readDouble();
            bean.address = in.readString();
            return bean;
        }

        @Override
        public LatBean[] newArray(int size) {
            // This allocates an empty array of the requested size for the Parcelable framework.
            return new LatBean[size];
        }
    };
}
