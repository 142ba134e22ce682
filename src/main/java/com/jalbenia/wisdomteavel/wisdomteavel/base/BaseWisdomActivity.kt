/*
 * Routes the Fragmentation support calls to one SupportActivityDelegate: animator, back press,
 * extra transactions, show/hide, replace and loading several root fragments. It also locks the
 * screen to portrait, keeps a login flag and shows loading dialogs. In onCreate, the activity's
 * own setup and the orientation lock run first, and the delegate's onCreate comes last. In
 * onDestroy, the delegate is torn down after super.onDestroy.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.loading.LoadingDialogManager
import com.jalbenia.wisdomteavel.wisdomteavel.loading.StatusDialog
import com.jalbenia.wisdomteavel.wisdomteavel.weight.MyDialog

import org.jetbrains.anko.AnkoLogger

import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

open class BaseWisdomActivity : SupportActivity(), AnkoLogger, LoadingDialogManager {
    /**
     * The delegate is created with this activity when the activity is built. Every overridden
     * support method shares it, so the animator and back handling all come from this one object.
     */
    private val mDelegate = SupportActivityDelegate(this)
    override val statusDialog by lazy {
        StatusDialog(this)
    }
    /** 登录状态 */
    var isLogin = false

    override fun setFragmentAnimator(fragmentAnimator: FragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator)
    }

    override fun getFragmentAnimator(): FragmentAnimator = mDelegate.fragmentAnimator

    override fun onBackPressedSupport() {
        mDelegate.onBackPressedSupport()
    }

    override fun extraTransaction(): ExtraTransaction = mDelegate.extraTransaction()

    override fun onCreateFragmentAnimator(): FragmentAnimator = mDelegate.onCreateFragmentAnimator()

    override fun getSupportDelegate(): SupportActivityDelegate {
        return mDelegate
    }

    /**
     * 隐藏已有的fragment，显示需要的fragment
     *
     */
    override fun showHideFragment(showFragment: ISupportFragment) {
        mDelegate.showHideFragment(showFragment)
    }

    /**
     * 使用replace加载fragment
     */
    fun replaceFragment(replaceFragment: ISupportFragment) {
        mDelegate.replaceFragment(replaceFragment, false)
    }

    /**
     * 加载多个同级根Fragment,类似Wechat, QQ主页的场景
     */
    fun loadMultipleRootFragment(containerId: Int, showPosition: Int, toFragments: Array<SupportFragment>) {
        // The spread operator turns the array into the delegate's vararg; showPosition picks which
        // of toFragments is shown, so 0 shows the first one.
        mDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    /**
     * 查找栈内的fragment对象
     */
    override fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T {
        // Searches this activity's supportFragmentManager by class rather than going through the
        // delegate.
        return SupportHelper.findFragment(supportFragmentManager, fragmentClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation is set before the delegate's onCreate runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  //强制为竖屏
        mDelegate.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDelegate.onDestroy()
    }

    /**
     * Starts as null; showDialog creates it on first use and reuses it after that.
     */
    var hProgressDialog: MyDialog? = null

    /**
     * 显示动画
     */
    protected fun showDialog() {
        if (hProgressDialog == null) {
            hProgressDialog = MyDialog(this)
        }
        // Unlike the fragment's version, this calls show every time without checking isShowing.
        hProgressDialog!!.tweenAnim(R.mipmap.loading, R.anim.route)
                .outsideCancelable(false).cancelable(true).show()

    }

    /**
     * 隐藏动画
     */
    protected fun hideDialog() {
        // The safe call makes this do nothing if showDialog never ran.
        hProgressDialog?.dismiss()
    }
}
