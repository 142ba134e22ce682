/*
 * Turns one transit route line into map overlay options. setData stores the line, and
 * getOverlayOptions hands it, with a fixed color constant, to the inherited routeOptions.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

/**
 * 公交路线覆盖物: start and end markers and the route polyline.
 */
public class TransitRouteOverlay extends OverlayManager {

    private TransitRouteLine mRouteLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Until setData runs, mRouteLine is null, and that null is passed to routeOptions
        // unchanged.
        return routeOptions(mRouteLine, 0xFF2DB400);
    }
}
