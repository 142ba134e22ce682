package com.jalbenia.wisdomteavel.wisdomteavel.bean

/** 社区列表排序：0 综合，1 时间 */
data class TypeWl(var sort: Int)
