// Stand-in for Baidu Search SDK MassTransitRouteResult (never produced: the code runs no mass-transit search).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class MassTransitRouteResult extends SearchResult {
    public List<TransitRouteLine> getRouteLines() { return null; }
    public Object getSuggestAddrInfo() { return null; }
}
