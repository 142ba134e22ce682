/*
 * Builds exceptions whose message is "code#msg", so ApiException(500, "busy") carries "500#busy",
 * and holds the error texts and codes that HttpSubscriber reports.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http.convert

fun getApiExceptionMessage(resultCode: Int, msg: String): String {
    return resultCode.toString() + "#" + msg
}

/**
 * 业务或网络错误，message 为 "code#msg"
 */
class ApiException(code: Int, msg: String) : RuntimeException(getApiExceptionMessage(code, msg)) {
    companion object {
        const val SOCKET_TIMEOUT_EXCEPTION = "网络连接超时，请检查您的网络状态，稍后重试"
        const val CONNECT_EXCEPTION = "网络连接异常，请检查您的网络状态"
        const val MALFORMED_JSON_EXCEPTION = "数据解析错误"
        const val code_MalformedJson = 1020
        const val code_Default = 1003
    }
}
