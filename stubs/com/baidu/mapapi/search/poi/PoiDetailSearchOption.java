// Stand-in for Baidu Search SDK PoiDetailSearchOption.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    public String mUid;
    public PoiDetailSearchOption poiUid(String uid) { mUid = uid; return this; }
}
