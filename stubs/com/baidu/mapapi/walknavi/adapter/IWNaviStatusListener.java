// Stand-in for Baidu walk-navigation IWNaviStatusListener.
package com.baidu.mapapi.walknavi.adapter;

import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public interface IWNaviStatusListener {
    void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener listener);
    void onNaviExit();
}
