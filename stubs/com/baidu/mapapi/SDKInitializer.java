// Stand-in for Baidu Map SDK SDKInitializer: nothing to load, initialize only accepts the call.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
