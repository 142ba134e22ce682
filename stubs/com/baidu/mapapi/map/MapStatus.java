// Stand-in for Baidu Map SDK MapStatus: camera target, zoom, overlook and fitted bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * The SDK's MapStatus also has rotate and screen-target fields, which this stub lacks; it keeps
 * only these four.
 */
public final class MapStatus {
    public final LatLng target;
    public final float zoom, overlook;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, float overlook, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
        this.bound = bound;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN, overlook = Float.NaN;
        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder zoom(float zoom) { this.zoom = zoom; return this; }
        public Builder overlook(float overlook) { this.overlook = overlook; return this; }
        public MapStatus build() { return new MapStatus(target, zoom, overlook, null); }
    }
}
