/*
 * Holds one response: success flag, error message, payload, error code and total count.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean

data class ImPressBean(
        var success: Boolean,   //布尔类型,返回请求结果
        var errMsg: Any,    //返回错误信息
        var data: SubImPressBean,
        var code: Int,  //整数类型,返回错误码
        var totalCount: String     //返回总条数
)
