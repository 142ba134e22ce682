// Stand-in for Baidu Search SDK IndoorRouteResult (never produced).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
