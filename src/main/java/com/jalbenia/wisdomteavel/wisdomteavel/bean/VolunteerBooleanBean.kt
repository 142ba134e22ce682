/*
 * Response wrapper with success flag, error message, code, count and untyped nullable data.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

data class VolunteerBooleanBean(
        var success:Boolean,
        var errMsg:String,
        var data : Any?,
        var code:Int,
        var totalCount:String
)
