// Stand-in for StatusBarUtil 1.5.1: setTranslucentForImageView.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The alpha is applied directly as the status-bar colour, without the library's
        // Android-version checks or its added translucent overlay view.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView == null || needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET) != null
                || !(needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
        lp.topMargin += id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        needOffsetView.setLayoutParams(lp);
        needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
    }
}
