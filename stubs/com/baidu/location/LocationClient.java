// Stand-in for Baidu Location SDK LocationClient: after start() delivers the fix from system property "baidu.location" ("lat,lng", bd09ll; default inside the Tianjin scenic area) on the main thread, once or every scan span (>= 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location", DEFAULT_LOCATION = "39.1605,117.7455";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Runnable fix = new Runnable() {
        public void run() {
            // The fix comes from the property whatever coorType is set, whereas the SDK returns
            // the chosen coordinate type; a value without a comma throws on the main thread.
            String[] p = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
            for (BDLocationListener l : listeners) {
                BDLocation loc = new BDLocation();
                loc.latitude = Double.parseDouble(p[0].trim());
                loc.longitude = Double.parseDouble(p[1].trim());
                loc.radius = 10;
                l.onReceiveLocation(loc);
            }
            if (option.getScanSpan() >= 1000) handler.postDelayed(this, option.getScanSpan());
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }
    public LocationClientOption getLocOption() { return option; }
    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void start() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stop() { handler.removeCallbacks(fix); }
}
