// Stand-in for Baidu Search SDK BikingRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {
    public static class BikingStep extends RouteStep {
        BikingStep(RouteNode entrance, RouteNode exit, String instructions) { super(entrance, exit, instructions); }
    }
}
