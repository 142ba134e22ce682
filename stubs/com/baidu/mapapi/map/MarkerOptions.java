// Stand-in for Baidu Map SDK MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions icon(BitmapDescriptor d) { icon = d; return this; }
    public MarkerOptions extraInfo(Bundle b) { extraInfo = b; return this; }

    Overlay create() {
        if (position == null) throw new IllegalStateException("when you add marker, you must set the position");
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.extraInfo = extraInfo;
        return m;
    }
}
