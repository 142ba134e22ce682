// Stand-in for Baidu Navi SDK BNaviSettingManager: settings are accepted and have no effect.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {
    public static void setShowTotalRoadConditionBar(int mode) {
    }

    public static void setVoiceMode(int mode) {
    }

    public static void setRealRoadCondition(int mode) {
    }

    public static void setNaviSdkParam(Bundle params) {
    }
}
