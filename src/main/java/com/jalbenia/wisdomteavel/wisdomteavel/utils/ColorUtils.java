/*
 * Sets the status bar color with dark icons. setStatusBarLightMode paints the bar, then calls
 * setLightMode. setLightMode sets MIUI's dark-icon flag by reflection and, from Android M, the
 * standard light status bar flag.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色和深色图标（MIUI 用它自己的标记）
 */
public class ColorUtils {

    public static void setLightMode(Activity activity) {
        if (activity == null) return;
        // Tried on every device. Where the MIUI class is absent, the reflection fails and nothing
        // happens.
        setMIUIStatusBarDarkIcon(activity, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar drawing enabled, or the color set
        // below does not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setLightMode(activity);
    }

    public static void setMIUIStatusBarDarkIcon(Activity activity, boolean darkIcon) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // For a static field the argument to getInt is ignored, and the field's value is
            // returned.
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Window window = activity.getWindow();
            // setExtraFlags takes a value and a mask. Passing the flag sets it, and passing 0 with
            // the flag as the mask clears it.
            window.getClass().getMethod("setExtraFlags", int.class, int.class).invoke(window, darkIcon ? flag : 0, flag);
        } catch (Exception ignored) {
        }
    }
}
