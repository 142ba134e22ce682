package com.jalbenia.wisdomteavel.wisdomteavel.bean

/** 无网页面点击重试后发出的事件 */
data class TypeBean(var type: Int)
