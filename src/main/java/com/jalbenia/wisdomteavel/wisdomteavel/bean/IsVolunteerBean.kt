package com.jalbenia.wisdomteavel.wisdomteavel.bean

/**志工身份bean*/
data class IsVolunteerBean(var success: Boolean,   //布尔类型（true\false）
                           var errMsg: String,     //字符串类型	返回错误信息
                           var data: IsVolunteerSubBean?,
                           var code: Int,     //整数类型	返回错误码
                           var totalCount: String)    //返回总条数
