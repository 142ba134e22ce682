// Stand-in for Baidu Search SDK WalkingRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    List<WalkingRouteLine> lines;
    public List<WalkingRouteLine> getRouteLines() { return lines; }
}
