/*
 * Hosts the driving guidance screen. Its content view comes from the BNRouteGuideManager
 * singleton, and resume, pause and destroy are forwarded to it. The activity adds itself to
 * MapActivity.activityList on create and removes itself on destroy, so the list holds it only
 * while it exists.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * 驾车导航页: hosts the Baidu Navi guidance view and forwards the lifecycle to BNRouteGuideManager.
 */
public class BNGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapActivity.activityList.add(this);
        View view = BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                // When guidance ends, the screen closes itself.
                finish();
            }

            @Override
            public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
            }
        });
        // If the manager returns no view, no content view is set and the window stays empty.
        if (view != null) setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BNRouteGuideManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BNRouteGuideManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MapActivity.activityList.remove(this);
        BNRouteGuideManager.getInstance().onDestroy();
    }
}
