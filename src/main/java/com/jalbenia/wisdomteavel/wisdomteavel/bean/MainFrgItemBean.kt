package com.jalbenia.wisdomteavel.wisdomteavel.bean

import android.view.View

/** 首页功能入口：图标、名称和点击事件 */
data class MainFrgItemBean(var imgRes: Int, var name: String, var clickListener: View.OnClickListener)
