// Stand-in for Baidu walk-navigation IWRouteGuidanceListener.
package com.baidu.mapapi.walknavi.adapter;

import android.graphics.drawable.Drawable;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;

public interface IWRouteGuidanceListener {
    void onRouteGuideIconUpdate(Drawable icon);
    void onRouteGuideKind(RouteGuideKind kind);
    void onRoadGuideTextUpdate(CharSequence text1, CharSequence text2);
    void onRemainDistanceUpdate(CharSequence distance);
    void onRemainTimeUpdate(CharSequence time);
    void onGpsStatusChange(CharSequence text, Drawable icon);
    void onRouteFarAway(CharSequence text, Drawable icon);
    void onRoutePlanYawing(CharSequence text, Drawable icon);
    void onReRouteComplete();
    void onArriveDest();
    void onVibrate();
}
