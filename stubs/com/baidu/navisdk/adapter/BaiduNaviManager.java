// Stand-in for Baidu Navi SDK BaiduNaviManager: the key check always fails (onAuthResult status 1), so the engine does not initialise (initFailed) and launchNavigator returns false.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class BaiduNaviManager {
    public interface NaviInitListener {
        void onAuthResult(int status, String msg);
        void initStart();
        void initSuccess();
        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();
        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playEnd();
        void playStart();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    public static BaiduNaviManager getInstance() { return INSTANCE; }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
                     Object outerTtsCallback, Handler ttsHandler, TTSPlayStateListener ttsStateListener) {
        listener.initStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAuthResult(1, "key check failed: no valid key in this build");
            listener.initFailed();
        });
    }

    /**
     * The listener is never called, so neither onJumpToNavigator nor onRoutePlanFailed fires,
     * whereas the SDK reports one of them after planning.
     */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav, RoutePlanListener listener) {
        return false;
    }
}
