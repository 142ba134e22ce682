package com.jalbenia.wisdomteavel.wisdomteavel.http

/**
 * 请求结果回调借口
 */

interface OnResultCallBack<T> {
    /**
     * 成功
     * @param result
     */
    fun onSuccess(result: T)


    /**
     * 失败
     * @param code
     * @param errorMsg
     */
    fun onError(code: Int, errorMsg: String)

}
