// Stand-in for Baidu walk-navigation IWRoutePlanListener.
package com.baidu.mapapi.walknavi.adapter;

import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;

public interface IWRoutePlanListener {
    void onRoutePlanStart();
    void onRoutePlanSuccess();
    void onRoutePlanFail(WalkRoutePlanError error);
}
