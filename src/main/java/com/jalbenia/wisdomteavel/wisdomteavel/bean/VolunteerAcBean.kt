/*
 * Wraps a response: success flag, error, code, total and nullable list.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

data class VolunteerAcBean(
    var success: Boolean,
    var errMsg: Any,
    var data: List<VolunteerSubBean>?,
    var code: Int,
    var totalCount: String
)
