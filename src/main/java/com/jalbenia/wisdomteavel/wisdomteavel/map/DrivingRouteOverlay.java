/*
 * Driving route overlay that stores a DrivingRouteLine and draws it through OverlayManager's
 * shared routeOptions with its own line colour.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

/**
 * 驾车路线覆盖物: start and end markers and the route polyline.
 */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        // Call addToMap after this to draw, or to redraw after replacing the line.
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null line yields no overlays.
        return routeOptions(mRouteLine, 0xFFFF9C39);
    }
}
