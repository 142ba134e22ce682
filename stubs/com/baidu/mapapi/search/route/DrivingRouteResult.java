// Stand-in for Baidu Search SDK DrivingRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    List<DrivingRouteLine> lines;
    public List<DrivingRouteLine> getRouteLines() { return lines; }
}
