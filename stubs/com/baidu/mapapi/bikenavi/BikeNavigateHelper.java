// Stand-in for Baidu bike-navigation BikeNavigateHelper: engine init and route planning always succeed (on the main thread); the guide view is a plain View.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;

public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();
    public static BikeNavigateHelper getInstance() { return INSTANCE; }

    public void initNaviEngine(Activity activity, IBEngineInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::engineInitSuccess);
    }

    public void routePlanWithParams(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        new Handler(Looper.getMainLooper()).post(listener::onRoutePlanSuccess);
    }

    public View onCreate(Activity activity) { return new View(activity); }
    /**
     * Returns true but starts no navigation; resume, pause and quit below do nothing.
     */
    public boolean startBikeNavi(Activity activity) { return true; }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
    }
}
