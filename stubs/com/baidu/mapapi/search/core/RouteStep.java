// Stand-in for Baidu Search SDK RouteStep: one step of a route line (entrance, exit, instructions, way points).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RouteStep implements Serializable {
    private final RouteNode entrance, exit;
    private final String instructions;

    protected RouteStep(RouteNode entrance, RouteNode exit, String instructions) {
        this.entrance = entrance;
        this.exit = exit;
        this.instructions = instructions;
    }

    public RouteNode getEntrance() { return entrance; }
    public RouteNode getExit() { return exit; }
    public String getInstructions() { return instructions; }
    /**
     * Gives only the entrance and exit, not the step's path as in the SDK.
     */
    public List<LatLng> getWayPoints() { return Arrays.asList(entrance.getLocation(), exit.getLocation()); }
}
