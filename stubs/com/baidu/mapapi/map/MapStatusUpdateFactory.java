// Stand-in for Baidu Map SDK MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status, null); }
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) { return new MapStatusUpdate(null, bounds); }
}
