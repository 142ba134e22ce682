/*
 * Cycling route overlay that stores a BikingRouteLine and lets OverlayManager turn it into
 * per-step polylines plus start and end markers.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.List;

/**
 * 骑行路线覆盖物: start and end markers and the route polyline.
 */
public class BikingRouteOverlay extends OverlayManager {

    private BikingRouteLine mRouteLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * This only stores the line; nothing is drawn until addToMap is called.
     */
    public void setData(BikingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null line gives an empty list.
        return routeOptions(mRouteLine, 0xFF1EB4A0);
    }
}
