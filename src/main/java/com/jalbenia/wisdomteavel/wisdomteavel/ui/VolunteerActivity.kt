/*
 * Shows the volunteer home screen: a collapsing header with the user's volunteer status above a
 * two-tab pager of VolunteerFragment lists. onCreate builds the pager and listeners. Each onResume
 * asks isVolunteer about the app-level userId, stores the reply in isVolunteerBean and redraws the
 * header. It also writes the app-level userName, userImg and volunteerid. The header switcher
 * shows child 0, a join button whose state follows the audit value, or child 1, the volunteer's
 * profile. The info-card click reads isVolunteerBean, so it needs an earlier successful reply.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.isFirstEnter
import com.jalbenia.wisdomteavel.wisdomteavel.app.userId
import com.jalbenia.wisdomteavel.wisdomteavel.app.userImg
import com.jalbenia.wisdomteavel.wisdomteavel.app.userName
import com.jalbenia.wisdomteavel.wisdomteavel.app.volunteerid
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.IsVolunteerBean
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.InstructionFragment
import com.jalbenia.wisdomteavel.wisdomteavel.fragment.VolunteerFragment
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ColorUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_volunteer.*
import org.jetbrains.anko.startActivity

class VolunteerActivity : BaseWisdomActivity() {

    /**
     * Titles and fragments pair up by index. getCount uses fragments.size while getPageTitle
     * indexes tabTitles, so both lists must stay the same length.
     */
    val tabTitles = mutableListOf("全部志愿服务", "正在报名")
    val fragments = mutableListOf(
        VolunteerFragment.newInstance(-1),
        VolunteerFragment.newInstance(1)
    )
    lateinit var adapter: FragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_volunteer)
        initView()
        initListener()
    }

    /**
     * Running the check here, not only in onCreate, redraws the header each time the screen comes
     * back, for example after VolunteerApplyActivity closes.
     */
    override fun onResume() {
        super.onResume()
        isPassCheck()
    }

    /**
     * isShow records which header style is applied, so the offset listener changes views only when
     * it crosses the threshold. It starts false, so the first callback above the threshold applies
     * the expanded style.
     */
    var isShow = false
    var isVolunteerBean: IsVolunteerBean? = null
    private fun isPassCheck() {

        // With no user logged in, no request is sent, the header keeps its current state and
        // volunteerid is left as it was.
        if (com.jalbenia.wisdomteavel.wisdomteavel.app.userId.isEmpty()) {
            return
        }
        // The subscriber is bound to lifecycle. The userId passed as the last argument is always
        // non-empty here, because of the early return above.
        HttpManager.isVolunteer(HttpSubscriber(object : OnResultCallBack<IsVolunteerBean> {
            override fun onSuccess(t: IsVolunteerBean) {
                isVolunteerBean = t
                // A reply with success false and a successful reply with null data both reset to
                // the joinable state: the button is enabled, the join text is shown and
                // volunteerid is cleared.
                if (!t.success) {
                    switcher_volunteer.displayedChild = 0
                    ll_btn_apply_volunteer.setBackgroundResource(R.drawable.shape_bg__volunteer_checking)
                    ll_btn_apply_volunteer.isEnabled = true
                    tv_join_volunteer.text = "立即加入"
                    volunteerid = ""
                } else {
                    if (t.data == null) {
                        switcher_volunteer.displayedChild = 0

                        ll_btn_apply_volunteer.setBackgroundResource(R.drawable.shape_bg__volunteer_checking)
                        ll_btn_apply_volunteer.isEnabled = true
                        tv_join_volunteer.text = "立即加入"
                        volunteerid = ""
                    } else {
                        // Audit 0 disables the button and 1 shows the profile. Any other value, or
                        // a null audit, changes no view and leaves volunteerid unchanged.
                        when (t.data?.audit) {
                            0 -> {
                                //不可点击 申请表已提交，审核中
                                switcher_volunteer.displayedChild = 0
                                // Disabled while under review; the join state enables it again.
                                ll_btn_apply_volunteer.isEnabled = false
                                ll_btn_apply_volunteer.setBackgroundResource(R.drawable.shape_bg__volunteer_checking)
                                tv_join_volunteer.text = "申请表已提交，审核中"
                                volunteerid = ""
                            }
                            1 -> {
                                switcher_volunteer.displayedChild = 1

                                // The same file URL is also saved into userImg below.
                                GlideUtils.loadCirImage("http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId=${t.data?.imageId}",
                                    iv_headImg_volunteer)
                                // A null hours value shows "0". count has no fallback, so string
                                // interpolation prints a null count as the text null.
                                tv_servicetime_volunteer.text = "${t.data?.hours?.toString() ?: "0"}"
                                tv_serviceCount_volunteer.text = "${t.data?.count}"
                                tv_username_volunteer.text = t.data?.name
                                userName = t.data?.name.toString()
                                userImg = "http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId=${t.data?.imageId}"
                                // volunteerid is replaced only when an id is present, so a null id
                                // keeps whatever value it had before.
                                if (t.data?.id != null) {
                                    volunteerid = t.data!!.id
                                }
                                // Stars 0 to 5 each map to a label. Any other value leaves
                                // tv_volunteerStar with its previous text.
                                when (t.data?.star) {
                                    0 -> {
                                        tv_volunteerStar.text = "志愿者"
                                    }
                                    1 -> {
                                        tv_volunteerStar.text = "一星志愿者"
                                    }
                                    2 -> {
                                        tv_volunteerStar.text = "二星志愿者"
                                    }
                                    3 -> {
                                        tv_volunteerStar.text = "三星志愿者"
                                    }
                                    4 -> {
                                        tv_volunteerStar.text = "四星志愿者"
                                    }
                                    5 -> {
                                        tv_volunteerStar.text = "五星志愿者"
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // On a request error only volunteerid is cleared, and the header views keep their last
            // state.
            override fun onError(code: Int, errorMsg: String) {
                volunteerid = ""
            }
        }, lifecycle), if (com.jalbenia.wisdomteavel.wisdomteavel.app.userId.isNotEmpty()) com.jalbenia.wisdomteavel.wisdomteavel.app.userId else "")
    }

    private fun initView() {

        StatusBarUtil.setTranslucentForImageView(this, 0, rt_top_volunteer)
        ColorUtils.setLightMode(this)

        // The instructions dialog shows while the app-level isFirstEnter flag is true. Setting the
        // flag to false afterwards makes later entries skip the dialog unless something sets it
        // back.
        if (isFirstEnter) {
            InstructionFragment.newInstance().show(supportFragmentManager)
        }
        isFirstEnter = false

        // The adapter serves the prebuilt fragments by position and tabTitles as page titles.
        // setupWithViewPager uses those titles to create the tabs.
        adapter = object : FragmentPagerAdapter(supportFragmentManager) {


            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabTitles[position]
            }
        }
        pager_volunteer.adapter = adapter
        tab_volunteer.setupWithViewPager(pager_volunteer)

    }

    private fun initListener() {
        iv_back_volunteer.setOnClickListener {
            finish()
        }
        appBar_volunteer.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset is 0 when the bar is fully expanded and turns negative as it
                // collapses. Below -426 (for example -500), the title appears with a white scrim
                // and dark rule text. Above -426 (for example -100), the title hides and the
                // transparent scrim and white text return. At exactly -426 neither branch changes
                // anything, because the else branch also requires > -426.
                if (verticalOffset < -426) {
                    if (isShow) {
                        tv_title_volunteer.visibility = View.VISIBLE
                        isShow = false
                        toobar_volunteer.setStatusBarScrimColor(resources.getColor(R.color.white))
                        tv_volunteer_rule.setTextColor(resources.getColor(R.color.color_333))
                    }
                } else {
                    if (!isShow && verticalOffset > -426) {
                        isShow = true
                        tv_title_volunteer.visibility = View.GONE
                        toobar_volunteer.setStatusBarScrimColor(resources.getColor(R.color.color_translate))
                        tv_volunteer_rule.setTextColor(resources.getColor(R.color.white))
                    }

                }
            }
        })
        // Logged-out users get a tip dialog instead of the application form. While the audit is 0
        // the button is disabled, so this listener does not fire.
        ll_btn_apply_volunteer.setOnClickListener {
            if (com.jalbenia.wisdomteavel.wisdomteavel.app.userId.isEmpty()) {
                showTipDialog(this, "请先登录")
            } else {
                //上传志愿者表
                startActivity<VolunteerApplyActivity>()
            }
        }

        ct_volunteerInfo_volunteer.setOnClickListener {

            // Each !! throws unless isVolunteerBean, its data and data.id are all non-null when
            // the card is clicked.
            startActivity<VolunteerInfoActivity>("id" to isVolunteerBean!!.data!!.id!!, "star" to isVolunteerBean!!.data!!.star)
        }
        // The rules link reopens the same InstructionFragment that is shown on first entry.
        tv_volunteer_rule.setOnClickListener {
            InstructionFragment.newInstance().show(supportFragmentManager)
        }
    }
}
