/*
 * Logs the user out. It blanks the stored user id, phone, avatar, volunteer id and name, and the
 * saved push tag and alias. It also asks JPush to remove the tags and alias on its side.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils

import cn.jpush.android.api.JPushInterface

import com.jalbenia.wisdomteavel.wisdomteavel.app.MyApplication
import com.jalbenia.wisdomteavel.wisdomteavel.app.setPushAlias
import com.jalbenia.wisdomteavel.wisdomteavel.app.setPushTag
import com.jalbenia.wisdomteavel.wisdomteavel.app.setUserId
import com.jalbenia.wisdomteavel.wisdomteavel.app.setUserImg
import com.jalbenia.wisdomteavel.wisdomteavel.app.setUserPhone
import com.jalbenia.wisdomteavel.wisdomteavel.app.userName
import com.jalbenia.wisdomteavel.wisdomteavel.app.volunteerid

/** 退出登录：清空保存的用户信息和推送标签、别名 */
object LoginUtils {
    fun logoff() {
        setUserId("")
        setUserPhone("")
        setPushTag("")
        setPushAlias("")
        setUserImg("")
        volunteerid = ""
        userName = ""
        // The second argument is the sequence number JPush passes back to its result callback.
        JPushInterface.cleanTags(MyApplication.getInstance(), 0)
        JPushInterface.deleteAlias(MyApplication.getInstance(), 0)
    }
}
