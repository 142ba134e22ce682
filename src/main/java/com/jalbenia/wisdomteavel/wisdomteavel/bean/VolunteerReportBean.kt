/*
 * Response wrapper in which every field, status fields included, may be null.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

data class VolunteerReportBean(
        var success: Boolean?,
        var errMsg: String?,
        var data: Any?,
        var code: Int?,
        var totalCount: String?
)
