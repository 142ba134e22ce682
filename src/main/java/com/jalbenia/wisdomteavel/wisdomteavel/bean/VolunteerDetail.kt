package com.jalbenia.wisdomteavel.wisdomteavel.bean

/**
 * Envelope with a non-null data field, so a null payload breaks the Kotlin null guarantee.
 */
data class VolunteerDetail(
            var success:Boolean,
            var errMsg:String,             //string 说明
            var data:SubVolunteerInfo,
            var code:Int,                   //int 错误码
            var totalCount:String           //string 分页字段
)
