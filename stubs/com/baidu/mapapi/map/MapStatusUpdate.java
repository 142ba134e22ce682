// Stand-in for Baidu Map SDK MapStatusUpdate: a camera change applied to the current MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus c) {
        // Recenters on the bounds but keeps the current zoom; the SDK also zooms so the bounds
        // fit.
        if (bounds != null) return new MapStatus(bounds.getCenter(), c.zoom, c.overlook, bounds);
        if (status == null) return c;
        return new MapStatus(status.target != null ? status.target : c.target, Float.isNaN(status.zoom) ? c.zoom : status.zoom,
                Float.isNaN(status.overlook) ? c.overlook : status.overlook, status.target != null ? null : c.bound);
    }
}
