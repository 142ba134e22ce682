// Stand-in for Baidu Search SDK DrivingRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public static class DrivingStep extends RouteStep {
        DrivingStep(RouteNode entrance, RouteNode exit, String instructions) { super(entrance, exit, instructions); }
    }
}
