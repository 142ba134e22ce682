/*
 * Base class that asks a subclass for OverlayOptions, adds them to a BaiduMap, and keeps each
 * returned Overlay so it can remove them or zoom to fit them. Subclasses store their data in
 * setData and build options in getOverlayOptions, and addToMap replaces whatever this manager drew
 * before. dot and routeOptions are shared builders for marker icons and route options.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图覆盖物管理: adds the options of a subclass to a BaiduMap, removes them and zooms to their markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap mBaiduMap;
    /**
     * This holds only the overlays this manager added, and removeFromMap and zoomToSpan act on
     * these alone.
     */
    protected final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        // Earlier overlays are removed first, so repeated calls replace the drawing instead of
        // stacking duplicates.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        // A null options list still clears the previous drawing and adds nothing.
        if (options == null) return;
        // The Overlay returned by the map is kept, not the options, because only it can be removed
        // or queried later.
        for (OverlayOptions option : options) mOverlayList.add(mBaiduMap.addOverlay(option));
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) overlay.remove();
        // The list is emptied after removing, so a second call does nothing.
        mOverlayList.clear();
    }

    /**
     * Only markers widen the bounds and polylines are ignored. With no markers the map status is
     * left unchanged.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        if (any) mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed; PoiOverlay overrides this.
        return false;
    }

    /** A round marker of the given colour, drawn in code so no image resource is needed. */
    protected static BitmapDescriptor dot(int color) {
        // A 36x36 bitmap gets a white circle of radius 18 that fills it, then a coloured circle of
        // radius 13 over it, which leaves a 5-pixel white ring.
        Bitmap bitmap = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(18, 18, 18, paint);
        paint.setColor(color);
        canvas.drawCircle(18, 18, 13, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /** Start and end markers plus one polyline per step of the line. */
    protected static List<OverlayOptions> routeOptions(RouteLine<? extends RouteStep> line, int color) {
        List<OverlayOptions> options = new ArrayList<>();
        // A null line gives an empty list, so addToMap draws nothing.
        if (line == null) return options;
        if (line.getAllStep() != null) {
            for (RouteStep step : line.getAllStep()) {
                List<LatLng> points = step.getWayPoints();
                // Steps with null or fewer than two way points are skipped, since a polyline needs
                // at least two points.
                if (points != null && points.size() >= 2) options.add(new PolylineOptions().points(points).width(10).color(color));
            }
        }
        // Markers are added after the polylines. The start marker and the end marker each have a
        // fixed colour, and each is added only when that endpoint has a location.
        if (line.getStarting() != null && line.getStarting().getLocation() != null)
            options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(dot(0xFF2DB400)));
        if (line.getTerminal() != null && line.getTerminal().getLocation() != null)
            options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(dot(0xFFFF2525)));
        return options;
    }
}
