/*
 * Reads the screen's pixel size from the current display metrics and forwards dp conversion to
 * MyTextUtils.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils

import android.content.Context

/** 屏幕尺寸和 dp 换算 */
object ScreenUtil {
    /**
     * The metrics follow the current orientation, so width and height swap on rotation.
     */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun dip2px(context: Context, dpValue: Float): Int = MyTextUtils.dip2px(context, dpValue)
}
