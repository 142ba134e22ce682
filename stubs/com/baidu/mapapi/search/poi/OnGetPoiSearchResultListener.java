// Stand-in for Baidu Search SDK OnGetPoiSearchResultListener.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
    void onGetPoiDetailResult(PoiDetailResult result);
    void onGetPoiIndoorResult(PoiIndoorResult result);
}
