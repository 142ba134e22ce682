/*
 * Hosts the biking navigation screen. It tints the status bar, takes its content view from the
 * BikeNavigateHelper singleton, starts navigation, and forwards resume, pause and destroy to the
 * helper.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ColorUtils;

/**
 * 骑行导航页: hosts the Baidu biking-navigation view and forwards the lifecycle to BikeNavigateHelper.
 */
public class BNaviGuideActivity extends Activity {

    private BikeNavigateHelper mNaviHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorUtils.setStatusBarLightMode(this, getResources().getColor(R.color.colorPrimary));
        mNaviHelper = BikeNavigateHelper.getInstance();
        // A failure while building the view is printed and swallowed. startBikeNavi still runs,
        // and the screen may have no content.
        try {
            View view = mNaviHelper.onCreate(this);
            if (view != null) setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result of startBikeNavi is only logged and never acted on.
        Log.e("BNaviGuideActivity", "startBikeNavi result : " + mNaviHelper.startBikeNavi(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNaviHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNaviHelper.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit runs on every destroy, so navigation ends when this screen goes away.
        mNaviHelper.quit();
    }
}
