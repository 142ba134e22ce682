package com.jalbenia.wisdomteavel.wisdomteavel.bean

/**
 * Plain data holder; nullable fields may be absent and must be null-checked, while non-null ones
 * such as describe, sponsor and image cannot be null here. updateBy, createBy and count are Any,
 * so callers must cast them.
 */
data class VolunteerSubDetailBean (
        var id:String? , //ID
        var name:String? , //名称
        var describe:String , //描述
        var serviceHour:Int? , //记录时长
        var applyStartTime:Long? , //报名开始时间
        var applyEndTime:Long? , //报名结束时间
        var activityStartTime:Long? , //活动开始时间
        var activityEndTime:Long? , //活动结束时间
        var activityType:Int , //活动类型
        var address:String? , //活动地点
        var sponsor:String , //主办方
        var principal:String , //负责人
        var principalPhone:String , //电话
        var peopleLimit:Int? , //人数限制
        var status:Int , //状态
        var state:Int , //状态
        var image:String , //图片
        var weight:Int , //权重
        var delFlag:Int , //是否删除
        var updateBy:Any , //更新人
        var updateDate:Long , //更新时间
        var createBy:Any , //创建人
        var createDate:Long , //创建时间
        var count:Any
)
