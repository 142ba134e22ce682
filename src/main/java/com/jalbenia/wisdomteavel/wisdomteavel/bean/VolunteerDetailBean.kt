/*
 * Response wrapper whose payload is a VolunteerSubDetailBean, which may be null.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

data class VolunteerDetailBean(
        var success: Boolean,
        var errMsg: String,
        var data: VolunteerSubDetailBean?,
        var code: Int,
        var totalCount: String
)
