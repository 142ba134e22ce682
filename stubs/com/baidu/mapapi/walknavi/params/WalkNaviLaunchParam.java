// Stand-in for Baidu walk-navigation WalkNaviLaunchParam: start and end point.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkNaviLaunchParam {
    private LatLng start, end;
    public WalkNaviLaunchParam stPt(LatLng p) { start = p; return this; }
    public WalkNaviLaunchParam endPt(LatLng p) { end = p; return this; }
}
