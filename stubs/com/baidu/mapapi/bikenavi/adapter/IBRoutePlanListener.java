// Stand-in for Baidu bike-navigation IBRoutePlanListener.
package com.baidu.mapapi.bikenavi.adapter;

import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;

public interface IBRoutePlanListener {
    void onRoutePlanStart();
    void onRoutePlanSuccess();
    void onRoutePlanFail(BikeRoutePlanError error);
}
