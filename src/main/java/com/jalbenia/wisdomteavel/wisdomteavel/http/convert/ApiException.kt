package com.jalbenia.wisdomteavel.wisdomteavel.http.convert

/**
 * Builds "code#msg", e.g. 404 and "none" give "404#none", which HttpSubscriber splits back apart.
 */
fun getApiExceptionMessage(resultCode: Int, msg: String): String {
    return resultCode.toString() + "#" + msg
}
