/*
 * Connects an RxJava stream to an OnResultCallBack and ties it to an Android Lifecycle. The
 * constructor registers with the lifecycle, and onSubscribe stores the Disposable that onNext and
 * the ON_DESTROY handler later dispose. The first item goes to onSuccess and the subscription is
 * then disposed. Errors become a numeric code and a user-facing message, including the "code#info"
 * messages built by getApiExceptionMessage.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.util.Log

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiException
import com.jalbenia.wisdomteavel.wisdomteavel.utils.AppUtil
import com.google.gson.stream.MalformedJsonException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class HttpSubscriber<T>(listener: OnResultCallBack<T>, lifecycle: Lifecycle) : LifecycleObserver, Observer<T> {
    override fun onComplete() {
    }


    /**
     * Set in onSubscribe, which RxJava calls before onNext or onError; onNext and unSubscribe read
     * it.
     */
    lateinit var mDisposable: Disposable

    var mOnResultListener: OnResultCallBack<T>? = listener

    init {
        // Registering here lets the lifecycle call unSubscribe on ON_DESTROY without the caller
        // doing so.
        lifecycle.addObserver(this)
    }

    override fun onSubscribe(d: Disposable) {
        this.mDisposable=d
    }

    override fun onNext(t: T) {
        mOnResultListener?.onSuccess(t)
        // Disposing right after onSuccess delivers one item and stops the upstream, so later items
        // are not reported.
        mDisposable.dispose()
    }


    override fun onError(e: Throwable) {
        // In debug builds the message and every stack frame's class name and line number are
        // logged before mapping.
        if (AppUtil.isDebug) {
            Log.e("hehe1", "onSuccess错误: " + e!!.message)
            val stackTrace = e.getStackTrace()
            for (index in stackTrace.indices) {
                Log.e("hehe1", "onSuccess错误: " + stackTrace[index].className + "//" + stackTrace[index].lineNumber)


            }
        }
        // The first matching inner exception alone is reported; with none matching, the first inner
        // exception is reported as a single error.
        if (e is CompositeException) {  //组合错误
            val exceptions = e.exceptions


            for (exception in exceptions) {
                if (exception is SocketTimeoutException) {
                    mOnResultListener?.onError(1001, ApiException.SOCKET_TIMEOUT_EXCEPTION)
                } else if (exception is ConnectException) { //连接异常（失败）
                    mOnResultListener?.onError(1001, ApiException.CONNECT_EXCEPTION)
                } else if (exception is UnknownHostException) { //未知的主机名异常
                    mOnResultListener?.onError(1001, ApiException.CONNECT_EXCEPTION)
                } else if (exception is MalformedJsonException) {
                    mOnResultListener?.onError(ApiException.code_MalformedJson, ApiException.MALFORMED_JSON_EXCEPTION)
                } else continue
                return
            }
            // Recursing with the first inner exception maps it as a single error.
            onError(exceptions[0])
        } else { //单一错误
            if (e is SocketTimeoutException) {
                mOnResultListener?.onError(1000, ApiException.SOCKET_TIMEOUT_EXCEPTION)
            } else if (e is ConnectException) { //连接异常（失败）
                mOnResultListener?.onError(1001, ApiException.CONNECT_EXCEPTION)
            } else if (e is UnknownHostException) { //未知的主机名异常
                mOnResultListener?.onError(1001, ApiException.CONNECT_EXCEPTION)
            } else {
                // Without a message the exception itself is reported.
                val errorMessage = e.message ?: e.toString()
                errorMessage.let {
                    // Message format is "code#info"
                    if (errorMessage.contains("#")) {
                        // Splits at the first "#" as built by getApiExceptionMessage; "500#busy" gives
                        // code 500 and info "busy". A non-numeric prefix makes toInt throw.
                        val errorCode: Int = (errorMessage.split("#")[0]).toInt()
                        // limit = 2 keeps later "#" characters in the info, so "500#a#b" gives
                        // info "a#b".
                        val errorInfo: String = errorMessage.split("#", limit = 2)[1]
                        mOnResultListener?.onError(errorCode, errorInfo)
                    } else {
                        // Plain messages with no "#" get code_Default, 1003.
                        mOnResultListener?.onError(ApiException.code_Default, errorMessage)
                    }

                }

            }


        }


    }





    /**
     * Disposing on destroy stops callbacks reaching a destroyed owner; the isDisposed check skips
     * the case where onNext already disposed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unSubscribe() {
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }

}
