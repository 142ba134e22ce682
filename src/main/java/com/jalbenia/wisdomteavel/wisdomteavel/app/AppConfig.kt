/*
 * Keeps the logged-in user's fields as strings in the private SharedPreferences file "app_config"
 * through read and save, and adds small helpers for form views, list scrolling and image URLs.
 * Every string getter returns "" when its key is absent, and save stores "" for null, so callers
 * never get null back. Writes go through apply, so later reads in the same process see the new
 * value at once. Image URLs are built from SERVER_FILE and a file id held by each bean.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.app

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean

/** 登录用户信息（存在 SharedPreferences，重启后仍在）和表单、列表、图片地址的小工具 */
private val sp get() = MyApplication.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE)

/**
 * getString is typed to return a nullable String, so the elvis keeps the non-null return type.
 */
private fun read(key: String): String = sp.getString(key, "") ?: ""

/**
 * A null value is stored as "", so a cleared key and a key that was never set read the same.
 */
private fun save(key: String, value: String?) = sp.edit().putString(key, value ?: "").apply()

fun getUserId(): String = read("userId")

fun setUserId(id: String) = save("userId", id)

/**
 * Without the rename, this getter's JVM name would be getUserId and would clash with the function
 * above.
 */
val userId: String @JvmName("userIdValue") get() = getUserId()

fun getUserPhone(): String = read("userPhone")

fun setUserPhone(phone: String?) = save("userPhone", phone)

val pushTag: String get() = read("pushTag")

fun setPushTag(tag: String?) = save("pushTag", tag)

val pushAlias: String get() = read("pushAlias")

fun setPushAlias(alias: String?) = save("pushAlias", alias)

var volunteerid: String
    get() = read("volunteerid")
    set(value) = save("volunteerid", value)

var userName: String
    get() = read("userName")
    set(value) = save("userName", value)

var userImg: String
    get() = read("userImg")
    /**
     * The setter's default JVM name would be setUserImg(String), which clashes with the function
     * below, so it is renamed.
     */
    @JvmName("putUserImg") set(value) = save("userImg", value)

fun setUserImg(url: String) = save("userImg", url)

/**
 * This reads true until something writes false.
 */
var isFirstEnter: Boolean
    get() = sp.getBoolean("isFirstEnter", true)
    set(value) = sp.edit().putBoolean("isFirstEnter", value).apply()

/**
 * This is true when any view's text is null, empty or only whitespace; with no views passed it is
 * false.
 */
fun isInfoLack(context: Context, vararg views: TextView): Boolean = views.any { it.text.isNullOrBlank() }

fun hintSetInit(context: Context, vararg views: TextView) = views.forEach {
    // Only the hint colour changes: blank fields get color_ff25 and filled ones get color_999.
    it.setHintTextColor(ContextCompat.getColor(context, if (it.text.isNullOrBlank()) R.color.color_ff25 else R.color.color_999))
}

fun setViewClick(context: Context, listener: View.OnClickListener, vararg views: View) = views.forEach { it.setOnClickListener(listener) }

/**
 * A list that fits on screen cannot scroll in either direction, so it also reports true.
 */
fun RecyclerView.isSlideBottom(): Boolean = !canScrollVertically(1) && !canScrollHorizontally(1)

private fun fileUrl(id: String?): String = if (id.isNullOrEmpty()) "" else "http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=$id"

/**
 * Each extension passes the bean field that holds its file id.
 */
fun ViewPointBean.DataBean.imageUrl(): String = fileUrl(minImage)

fun CityPicBean.DataBean.imageUrl(): String = fileUrl(resourceCode)

fun RaiderBean.DataBean.imageUrl(): String = fileUrl(image)
