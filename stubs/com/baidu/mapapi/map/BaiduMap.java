// Stand-in for Baidu Map SDK BaiduMap: keeps the overlays, map status and location data the code sets (read back with getOverlays/getMapStatus/getLocationData); no rendering, no taps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(null, 12, 0, null);
    private MyLocationData locationData;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        o.map = this;
        overlays.add(o);
        return o;
    }

    public List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) { status = update.apply(status); }
    /**
     * Applies the change at once with no animation, unlike the SDK, which animates it.
     */
    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }
    public MapStatus getMapStatus() { return status; }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) { locationData = data; }
    public MyLocationData getLocationData() { return locationData; }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setIndoorEnable(boolean enabled) {
    }

    /**
     * This method and setOnMarkerClickListener drop the listener, so it is never called; the SDK
     * calls it when the map or a marker is tapped.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
