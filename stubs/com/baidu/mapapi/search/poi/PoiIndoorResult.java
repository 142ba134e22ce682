// Stand-in for Baidu Search SDK PoiIndoorResult (never produced).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
