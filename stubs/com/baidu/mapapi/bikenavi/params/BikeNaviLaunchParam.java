// Stand-in for Baidu bike-navigation BikeNaviLaunchParam: start and end point.
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeNaviLaunchParam {
    private LatLng start, end;
    public BikeNaviLaunchParam stPt(LatLng p) { start = p; return this; }
    public BikeNaviLaunchParam endPt(LatLng p) { end = p; return this; }
}
