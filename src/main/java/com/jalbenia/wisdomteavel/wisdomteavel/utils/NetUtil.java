/*
 * Answers connectivity questions from the ConnectivityManager's active network.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network gives null, and both checks treat null as false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only checks that the active network is of wifi type, not that it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
