/*
 * Hosts the Baidu walking navigation screen by handing itself to the WalkNavigateHelper singleton,
 * which builds the navigation view and runs guidance. onCreate creates and installs that view,
 * registers a status listener, starts walking navigation, installs a text-to-speech player that
 * only logs, and registers route guidance callbacks that do nothing. The activity's resume, pause
 * and destroy are forwarded to the helper. When permission request 3001 returns, the activity
 * either shows a toast or lets the helper start the camera and map view.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ColorUtils;

public class WNaviGuideActivity extends Activity {
    private static final String TAG = WNaviGuideActivity.class.getSimpleName();

    /**
     * Set in onCreate and used by every lifecycle override, so those overrides rely on onCreate
     * having assigned it.
     */
    private WalkNavigateHelper mNaviHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNaviHelper.quit(); // 退出导航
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorUtils.setStatusBarLightMode(this, getResources().getColor(R.color.colorPrimary));
        mNaviHelper = WalkNavigateHelper.getInstance();
        try {
            // If the helper returns null or throws, no content view is set; the exception is only
            // printed, and setup continues with the listeners and the start call below.
            View view = mNaviHelper.onCreate(WNaviGuideActivity.this);
            if (view != null) {
                setContentView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 导航状态监听器
        mNaviHelper.setWalkNaviStatusListener(new IWNaviStatusListener() {
            @Override
            public void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener listener) {
                Log.d(TAG, "onWalkNaviModeChange : " + mode);
                // Mode changes are passed straight back to the helper together with the listener
                // it supplied.
                mNaviHelper.switchWalkNaviMode(WNaviGuideActivity.this, mode, listener);
            }

            @Override
            public void onNaviExit() {
                Log.d(TAG, "onNaviExit");
            }
        });

        // The result is only logged; the setup below continues whether it is true or false.
        boolean startWalkNavi = mNaviHelper.startWalkNavi(WNaviGuideActivity.this); // 开始步行导航
        Log.e(TAG, "startWalkNavi result : " + startWalkNavi);
        mNaviHelper.setTTsPlayer(new IWTTSPlayer() {

            @Override
            public int playTTSText(String text, boolean isPlay) {
                Log.d("tts", text);
                return 0;
            }
        });
        // Every guidance callback is empty, so icon, distance, time, GPS, rerouting and arrival
        // events are received but ignored here.
        mNaviHelper.setRouteGuidanceListener(this, new IWRouteGuidanceListener() {
            @Override
            public void onRouteGuideIconUpdate(Drawable icon) {
            }
            @Override
            public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
            }
            @Override
            public void onRoadGuideTextUpdate(CharSequence charSequence, CharSequence charSequence1) {
            }

            @Override
            public void onRemainDistanceUpdate(CharSequence charSequence) {
            }
            @Override
            public void onRemainTimeUpdate(CharSequence charSequence) {
            }
            @Override
            public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {
            }
            @Override
            public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {

            }
            @Override
            public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {
            }
            @Override
            public void onReRouteComplete() {
            }
            @Override
            public void onArriveDest() {
            }
            @Override
            public void onVibrate() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 3001. An empty grantResults array, as when the request is
        // interrupted, matches neither branch and nothing happens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 相机权限请求码
        if (requestCode == 3001) {
            // 如果用户拒绝授权相机权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // The toast tells the user that camera permission is missing and to retry after
                // enabling it; the helper is not asked to start the camera.
                Toast.makeText(this, "没有相机权限,请打开后重试", Toast.LENGTH_SHORT).show();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意授权， 交给导航引擎执行接下来的操作
                mNaviHelper.startCameraAndSetMapView(this);
            }
        }
    }
}
