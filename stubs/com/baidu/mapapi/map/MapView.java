// Stand-in for Baidu Map SDK MapView: a plain view group (map surface, logo, zoom controls) holding a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private final View zoomControls;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        addView(new View(context));
        addView(zoomControls = new View(context));
    }

    public BaiduMap getMap() { return map; }
    public void showZoomControls(boolean show) { zoomControls.setVisibility(show ? VISIBLE : GONE); }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
