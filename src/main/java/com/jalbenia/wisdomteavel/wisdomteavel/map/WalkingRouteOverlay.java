/*
 * Turns one walking route line into map overlay options. setData stores the line, and
 * getOverlayOptions hands it, with a fixed color constant, to the inherited routeOptions.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

/**
 * 步行路线覆盖物: start and end markers and the route polyline.
 */
public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine mRouteLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Until setData runs, mRouteLine is null, and that null is passed to routeOptions
        // unchanged.
        return routeOptions(mRouteLine, 0xFF3A8CFF);
    }
}
