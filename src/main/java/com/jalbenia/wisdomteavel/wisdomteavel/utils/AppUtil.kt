/*
 * App-wide helpers. They check the debuggable flag, read the installed version code, delete the
 * downloaded update at DownLoadService.apkFile, and shrink each TabLayout tab to the width of its
 * text so the indicator matches the text.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.support.design.widget.TabLayout
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.app.MyApplication
import com.jalbenia.wisdomteavel.wisdomteavel.receiver.DownLoadService

/** 应用信息：调试开关、版本号、删除上次下载的安装包、TabLayout 指示器宽度 */
object AppUtil {
    val isDebug: Boolean
        get() = MyApplication.instance?.run { applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false

    fun getVersionCode(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun removeOldApk() {
        DownLoadService.apkFile(MyApplication.getInstance()).delete()
    }

    fun fitIndicatorToText(tabLayout: TabLayout) {
        // Posting runs the code after layout, when tab widths are measured. Before that,
        // tabView.width would be 0.
        tabLayout.post {
            // Relies on TabLayout's first child being the strip that holds the tab views.
            val strip = tabLayout.getChildAt(0) as ViewGroup
            for (i in 0 until strip.childCount) {
                val tabView = strip.getChildAt(i) as ViewGroup
                // Tabs without a TextView child are left unchanged.
                val text = (0 until tabView.childCount).map { tabView.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull() ?: continue
                val width = text.paint.measureText(text.text.toString()).toInt()
                // Example: a 200 px tab with 80 px of text gets width 80 and a 60 px margin on
                // each side, so the tab stays centered. If the text is wider than the tab, the
                // margin is clamped to 0.
                val margin = Math.max(0, (tabView.width - width) / 2)
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                params.width = width
                params.leftMargin = margin
                params.rightMargin = margin
                tabView.setPadding(0, 0, 0, 0)
                tabView.layoutParams = params
            }
        }
    }
}
