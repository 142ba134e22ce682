// Stand-in for Baidu Map SDK MapPoi: a base-map POI passed to OnMapClickListener (never produced here).
package com.baidu.mapapi.map;

public class MapPoi {
}
