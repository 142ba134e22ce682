// Stand-in for Baidu Search SDK PoiNearbySearchOption.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    public String mKeyword;
    public LatLng mLocation;
    public int mRadius = -1, mPageNum, mPageCapacity = 10;
    public PoiSortType mSortType;
    public PoiNearbySearchOption keyword(String k) { mKeyword = k; return this; }
    public PoiNearbySearchOption location(LatLng l) { mLocation = l; return this; }
    public PoiNearbySearchOption radius(int r) { mRadius = r; return this; }
    public PoiNearbySearchOption pageNum(int n) { mPageNum = n; return this; }
    public PoiNearbySearchOption pageCapacity(int n) { mPageCapacity = n; return this; }
    public PoiNearbySearchOption sortType(PoiSortType t) { mSortType = t; return this; }
}
