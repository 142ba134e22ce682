package com.jalbenia.wisdomteavel.wisdomteavel.bean

/** 网页登录后传来的用户信息 */
data class UserBean(
        var id: Int,
        var userMobile: String,
        var jiguangTag: String,
        var jiguangAlias: String
)
