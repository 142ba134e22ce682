// Stand-in for Baidu Navi SDK BNRouteGuideManager: the guide view is a plain View; no guidance events are produced.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;

public class BNRouteGuideManager {
    public interface OnNavigationListener {
        void onNaviGuideEnd();
        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
    public static BNRouteGuideManager getInstance() { return INSTANCE; }

    public void setVoiceModeInNavi(int mode) {
    }

    public View onCreate(Activity activity, OnNavigationListener listener) { return new View(activity); }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
