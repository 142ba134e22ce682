/*
 * Draws one marker per POI in a PoiResult and tags each marker with the POI's list position.
 * onMarkerClick reads that position back and hands it to onPoiClick for subclasses to handle.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索结果覆盖物: one marker per POI; a marker click reports the POI's index to onPoiClick.
 */
public class PoiOverlay extends OverlayManager {

    /**
     * addToMap must be called after setData before any marker appears.
     */
    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // A null result or a null POI list gives no markers.
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) return options;
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            // POIs without a location are skipped, but i still counts every entry, so the index
            // matches getAllPoi(). For example, if entry 1 has no location, the markers carry 0
            // and 2.
            if (pois.get(i).location == null) continue;
            Bundle extra = new Bundle();
            extra.putInt("index", i);
            options.add(new MarkerOptions().position(pois.get(i).location).icon(dot(0xFF3A8CFF)).extraInfo(extra));
        }
        return options;
    }

    /**
     * By default the click is not consumed; override this to act on the tapped POI.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers not added by this overlay, or without extra info, are ignored and return false.
        if (!mOverlayList.contains(marker) || marker.getExtraInfo() == null) return false;
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }
}
