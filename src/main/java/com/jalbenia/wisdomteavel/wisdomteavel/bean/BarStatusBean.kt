package com.jalbenia.wisdomteavel.wisdomteavel.bean

/** 底部导航栏：1 隐藏，2 显示 */
data class BarStatusBean(var type: Int)
