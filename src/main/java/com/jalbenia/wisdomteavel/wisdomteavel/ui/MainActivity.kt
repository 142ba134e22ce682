/*
 * Hosts the app's five bottom-tab screens and switches among them by showing one fragment and
 * hiding the rest, with push tagging, a one-time update check and runtime permissions set up
 * around them. onCreate calls init, which registers with EventBus, fills mFragments with new or
 * restored fragments and sets the push tags and alias. Both the radio group and
 * onFragmentInteraction pick a slot in mFragments and show it. A granted request 101 triggers
 * updateApp, a granted request 102 is posted as an EventBusBean, and BarStatusBean events hide or
 * show the tab bar. onDestroy unregisters from EventBus and clears the push tags and alias.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.pushAlias
import com.jalbenia.wisdomteavel.wisdomteavel.app.pushTag
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BarStatusBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.EventBusBean
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.ImPressFragment
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.MainFragment
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.MyNewFragment
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.RecommandNewFragment
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.SocialNewFragment
import com.jalbenia.wisdomteavel.wisdomteavel.receiver.PushService
import com.jalbenia.wisdomteavel.wisdomteavel.receiver.UpdateService
import com.jalbenia.wisdomteavel.wisdomteavel.utils.AppUtil
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ColorUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils

import kotlinx.android.synthetic.main.activity_main.*

import me.yokeyword.fragmentation.SupportFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements MainFragment's listener so that fragment can ask for a tab switch through
 * onFragmentInteraction.
 */
class MainActivity : BaseWisdomActivity(), MainFragment.OnFragmentInteractionListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always count as a first click.
     */
    private var firstClickTime: Long = 0

    /**
     * Indexed by FIRST..FIFTH; the slot order must match the radio buttons and the order passed to
     * loadMultipleRootFragment.
     */
    val mFragments = arrayOfNulls<SupportFragment>(5)

    private val permissionList = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.DISABLE_KEYGUARD)

    /**
     * True when no permission request is pending, so updateApp may run straight from onCreate.
     */
    private var isFetchPermission: Boolean = false

    private val pushTags = HashSet<String>()

    /**
     * 需要更新
     */
    private var toUpdate = true

    /**
     * 动态申请权限
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // init must run first, because the tab listener below dereferences mFragments with !!.
        init(savedInstanceState)
        startService(Intent(this, PushService::class.java))
        // Before API 23, permissions are granted at install time, so the update check can run at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isFetchPermission = true
            if (permissionList.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }) {
                // The whole list is requested once, under code 101, when any permission is
                // missing. isFetchPermission then stays false, and the update check waits for
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissionList, 101)
                isFetchPermission = false
            }
        } else {
            isFetchPermission = true
        }
        if (isFetchPermission)
            updateApp()
        // Each checked id maps to one fragment slot; ids not listed are ignored.
        rp_main.setOnCheckedChangeListener{ group, checkedId ->
            when (checkedId) {
                R.id.rn_home -> {
                    showHideFragment(mFragments[FIRST]!!)
                }
                R.id.rn_recommand -> {
                    showHideFragment(mFragments[SECOND]!!)
                    // The recommend tab refreshes its map every time it is selected, not only on
                    // first show.
                    if (mFragments[SECOND] is RecommandNewFragment) {
                        (mFragments[SECOND] as RecommandNewFragment).refreshMap()
                    }
                }
                R.id.rn_community -> {
                    showHideFragment(mFragments[THIRD]!!)
                }
                R.id.rn_impress -> {
                    showHideFragment(mFragments[FOURTH]!!)
                }
                R.id.rn_mine -> {
                    showHideFragment(mFragments[FIFTH]!!)
                }
            }
        }
    }

    /**
     * NotificationChannel exists only from API 26, hence the annotation; this builds a
     * high-importance channel with lights and vibration.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val importance: Int = NotificationManager.IMPORTANCE_HIGH
        //id表示特定渠道的Id
        val channel = NotificationChannel("jpush_channel", "生态智游", importance)
        channel.enableLights(true)
        //设置渠道的LED灯颜色
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        // The pattern alternates wait and vibrate durations in milliseconds, so it waits 100 ms,
        // vibrates 200 ms, pauses 300 ms, and so on.
        channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        notificationManager.createNotificationChannel(channel)
    }

    private fun init(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this)
        ColorUtils.setLightMode(this)
        // A null bundle means a fresh start. Otherwise the fragment manager has already restored
        // the fragments, and they are looked up by class instead of being added twice.
        if (savedInstanceState == null) {
            mFragments[FIRST] = MainFragment.newInstance()
            mFragments[SECOND] = RecommandNewFragment.newInstance()
            mFragments[THIRD] = SocialNewFragment.newInstance()
            mFragments[FOURTH] = ImPressFragment.newInstance()
            mFragments[FIFTH] = MyNewFragment()
            // Adds all five into the container and shows index FIRST; the other four start hidden.
            loadMultipleRootFragment(R.id.container_main_two, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH],
                    mFragments[FIFTH])
        } else {
            mFragments[FIRST] = findFragment(MainFragment::class.java)
            mFragments[SECOND] = findFragment(RecommandNewFragment::class.java)
            mFragments[THIRD] = findFragment(SocialNewFragment::class.java)
            mFragments[FOURTH] = findFragment(ImPressFragment::class.java)
            mFragments[FIFTH] = findFragment(MyNewFragment::class.java)
        }
        // pushTags is a HashSet, so adding pushTag again leaves one copy. The alias is set only
        // when it is not empty.
        pushTags.add(pushTag)
        // The 0 is the sequence number passed with the request; the same value is used for both
        // calls in onDestroy.
        JPushInterface.setTags(this, 0, pushTags)
        if (!MyTextUtils.isEmpty(pushAlias)) {
            JPushInterface.setAlias(this, 0, pushAlias)
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Tags and alias are removed when the activity is destroyed, and init sets them again on
        // the next create.
        JPushInterface.cleanTags(this, 0)
        JPushInterface.deleteAlias(this, 0)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    //隐藏去掉底部
    fun barStatus(statusBean: BarStatusBean) {
        // Type 1 hides the tab bar and type 2 shows it; any other type leaves it unchanged.
        if (statusBean.type == 1) {
            rp_main.visibility = GONE
        } else if (statusBean.type == 2) {
            rp_main.visibility = VISIBLE
        }
    }

    /**
     * Guards with toUpdate so the check runs at most once per activity instance, whether it is
     * reached from onCreate or from the permission callback.
     */
    private fun updateApp() {
        if (toUpdate) {
            toUpdate = false
            AppUtil.removeOldApk()
            // The current version code is passed as a string so the update service can compare it
            // with the latest release.
            UpdateService.Builder.create(AppUtil.getVersionCode(this).toString(), "已是最新版本").build(this)
        }
    }


    /**
     * Code 0 opens impress, 1 opens community at page 2, 2 opens community at page 1, and 3 opens
     * recommend; other codes do nothing. Setting isChecked also fires the radio listener when the
     * check changes, so code 3 also triggers refreshMap there.
     */
    override fun onFragmentInteraction(code: Int) {
        when (code) {
            //印象
            0 -> {
                rn_impress.isChecked = true
                showHideFragment(mFragments[FOURTH]!!)
            }
            //社区（动态）
            1 -> {
                rn_community.isChecked = true
                showHideFragment(mFragments[THIRD]!!)
                if (mFragments[THIRD] != null)
                    (mFragments[THIRD] as SocialNewFragment).selectPosition(2)
            }
            //文章
            2 -> {
                rn_community.isChecked = true
                showHideFragment(mFragments[THIRD]!!)
                if (mFragments[THIRD] != null)
                    (mFragments[THIRD] as SocialNewFragment).selectPosition(1)
            }
            //地图
            3 -> {
                rn_recommand.isChecked = true
                showHideFragment(mFragments[SECOND]!!)
            }
        }
    }

    /**
     * 重写onKeyDown 这里监听的是点击手机的“Back Key”
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //当点击按钮之间的间隔小于一秒的时候 点击有效
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //两次点击的间隔时间是否大于指定时间
            if (System.currentTimeMillis() - firstClickTime > 1000L) {
                // Example: a press at t=5000 with firstClickTime 0 gives a gap above 1000, so the
                // toast is shown and the press is consumed. A second press at t=5600 gives 600, so
                // the activity finishes.
                firstClickTime = System.currentTimeMillis()
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT)
                        .show()
                return true
            } else {
                finish()
            }
            return super.onKeyDown(keyCode, event)
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Results arrive at the activity, so they are forwarded to every fragment that is not hidden,
     * normally the current tab.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (i in 0 until mFragments.size) {
            val fragment = mFragments[i]
            if (!fragment!!.isHidden) {
                mFragments[i]!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the request was cancelled, counts as not granted.
        var isAllSuccess = grantResults.isNotEmpty()
        // Any single denied entry clears the flag, so even one refusal out of six blocks the
        // follow-up.
        grantResults
                .filter { it == PackageManager.PERMISSION_DENIED }
                .forEach { isAllSuccess = false }
        if (isAllSuccess) {
            // Code 101 is the startup request, and granting it runs the update check that onCreate
            // deferred. No request in this class uses 102; its success is broadcast to
            // subscribers. If anything is denied, neither follow-up runs.
            when (requestCode) {
                101 -> {
                    updateApp()
                }
                102 -> {
                    val mBean = EventBusBean()
                    mBean.isPermissionSuccess = true
                    EventBus.getDefault().post(mBean)
                }
            }
        }
    }

    /**
     * Slot indices into mFragments, one per bottom tab.
     */
    companion object {
        private const val FIRST = 0
        private const val SECOND = 1
        private const val THIRD = 2
        private const val FOURTH = 3
        private const val FIFTH = 4
    }
}
