// Stand-in for Baidu Search SDK TransitRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        /**
         * Every step has this same vehicle; the SDK names each step's actual line.
         */
        private final VehicleInfo vehicleInfo = new VehicleInfo("公交");
        TransitStep(RouteNode entrance, RouteNode exit, String instructions) { super(entrance, exit, instructions); }
        public VehicleInfo getVehicleInfo() { return vehicleInfo; }
    }
}
