/*
 * Holds one volunteer activity record as a mutable data class, with application and activity time
 * windows, service hours, contact details and bookkeeping fields.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

/**
 * Only star accepts null. address, updateBy and createBy are typed Any, so callers must check
 * their runtime type before using them. The generated equals and copy cover every property listed
 * here.
 */
data class VolunteerSubBean( var id :String, var name :String, var describe: String,
                        var serviceHour: Int, var applyStartTime: Long, var applyEndTime: Long,
                        var activityStartTime: Long, var activityEndTime: Long,
                        var activityType :Int,
                        var address: Any, var sponsor : String,
                        var principal : String, var peopleLimit : Int,
                        var image : String, var state: Int,
                        var principalPhone : String, var status : Int, var weight : Int,
                        var delFlag : Int, var updateBy: Any, var updateDate: Long,
                        var createBy: Any, var createDate: Long,
                        var star : Int?
)
