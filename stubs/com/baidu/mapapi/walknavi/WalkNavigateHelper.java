// Stand-in for Baidu walk-navigation WalkNavigateHelper: engine init and route planning always succeed (on the main thread); the guide view is a plain View.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();
    public static WalkNavigateHelper getInstance() { return INSTANCE; }

    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::engineInitSuccess);
    }

    public void routePlanWithParams(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        new Handler(Looper.getMainLooper()).post(listener::onRoutePlanSuccess);
    }

    public View onCreate(Activity activity) { return new View(activity); }
    /**
     * Always reports success without checking that the engine is ready or that a route was
     * planned, whereas the SDK returns false when navigation cannot start.
     */
    public boolean startWalkNavi(Activity activity) { return true; }

    /**
     * This setter and all the methods below do nothing. Status, guidance and speech callbacks are
     * never delivered, and pause, resume and quit have no effect, unlike the SDK, which drives
     * them during navigation.
     */
    public void setWalkNaviStatusListener(IWNaviStatusListener listener) {
    }

    public void switchWalkNaviMode(Activity activity, int mode, WalkNaviModeSwitchListener listener) {
    }

    public void setTTsPlayer(IWTTSPlayer player) {
    }

    public void setRouteGuidanceListener(Activity activity, IWRouteGuidanceListener listener) {
    }

    public void startCameraAndSetMapView(Activity activity) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
    }
}
