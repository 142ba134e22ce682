/*
 * Gives fragments a lazily built status dialog, one reused loading-animation dialog, and a JSON
 * cache that keeps one object per class in the local database under the class name. onCreate sets
 * up dao and gson, so it must run before saveJsonBean or getJsonData; both fields are lateinit and
 * throw if read earlier.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.base

import android.os.Bundle

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.commondb.DataBaseDao
import com.jalbenia.wisdomteavel.wisdomteavel.loading.LoadingDialogManager
import com.jalbenia.wisdomteavel.wisdomteavel.loading.StatusDialog
import com.jalbenia.wisdomteavel.wisdomteavel.utils.BackHandledFragment
import com.jalbenia.wisdomteavel.wisdomteavel.weight.MyDialog
import com.google.gson.Gson

open class BaseFragment : BackHandledFragment(), LoadingDialogManager {



    /**
     * 页面加载状态显示视图
     */
    override val statusDialog by lazy {
        // activity!! throws if the dialog is first used while the fragment has no activity.
        StatusDialog(activity!!)
    }

    /**
     * 当前页面数据库
     */
    lateinit var dao: DataBaseDao

    lateinit var gson: Gson

    private var hProgressDialog: MyDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dao = DataBaseDao(activity)

        gson = Gson()
    }

    /**
     * 显示动画
     */
    protected fun showDialog() {
        // The dialog is built once and reused; the isShowing check below keeps a second call from
        // showing it again.
        if (hProgressDialog == null) {
            hProgressDialog = MyDialog(activity)
        }
        hProgressDialog!!.tweenAnim(R.mipmap.loading, R.anim.route)
                .outsideCancelable(false).cancelable(true)
        if (!hProgressDialog!!.isShowing) {
            hProgressDialog!!.show()
        }
    }

    /**
     * 隐藏动画
     */
    protected fun hideDialog() {
        if (hProgressDialog != null) {
            hProgressDialog!!.dismiss()
        }
    }

    /**
     * 储存一个序列化的对象到数据库
     */
    fun <T> saveJsonBean(t: T, clazz: Class<T>) {
        val json = gson.toJson(t, clazz)
        // The safe call plus "!= false" treats both a null result and an empty string as no row,
        // so the code inserts; only a non-empty stored value leads to an update. For example, the
        // first save of a class finds null and calls addData, and the next save finds that JSON
        // and calls upData.
        if (dao.selectData(clazz.name)?.isEmpty() != false) {
            dao.addData(clazz.name, json)
        } else {
            dao.upData(clazz.name, json)
        }

    }

    /**
     * 获取一个序列化的缓存对象, 若没有为null
     */
    fun <T> getJsonData(clazz: Class<T>): T? {
        val json = dao.selectData(clazz.name)
        // A null or empty result returns null instead of parsing.
        if (json?.isEmpty() != false) {
            return null
        } else {
            return gson.fromJson(json, clazz)
        }

    }
}
