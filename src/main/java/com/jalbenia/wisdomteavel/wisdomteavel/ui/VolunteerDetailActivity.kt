/*
 * Shows the details of one volunteer activity and lets the current user sign up for it. The
 * activity id, its state and whether it is full come in as intent extras. onCreate uses state and
 * sign to set the sign-up button's first label. It then starts the detail request, and may also
 * start a request asking whether this user has already signed up. The three HttpManager calls
 * report back through callbacks that rewrite the same button, so whichever response arrives last
 * decides its final text and enabled flag.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.os.Bundle

import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.userId
import com.jalbenia.wisdomteavel.wisdomteavel.app.volunteerid
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerBooleanBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerDetailBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerReportBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import kotlinx.android.synthetic.main.activity_volunteer_detail.*

class VolunteerDetailActivity : BaseWisdomActivity() {
    // The id extra must hold an integer string. The activityId!!.toInt() calls throw if it is missing or
    // not numeric.
    private val activityId by lazy { intent.getStringExtra("id") }//活动id
    // Read from the "sign" extra in onCreate, defaulting to -1; only 0 (open) and 1 (full) are
    // matched below, so any other value leaves the button as the layout defines it.
    var sign = 0//活动是否已报满
    // Read from the "state" extra with default 0, so a missing extra is handled like the
    // not-started case.
    var state = 0 //活动状态

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_volunteer_detail)
        sign = intent.getIntExtra("sign", -1)
        state = intent.getIntExtra("state", 0)
        iv_back_common.setOnClickListener {
            finish()
        }
        tv_title_common.text = "志愿服务详情"
        // States 0 and 3 always disable the button; states 1 and 2 are handled identically and
        // depend only on sign.
        when (state) {
            0 -> {
                btn_report_VolunteerDetail.isEnabled = false
                btn_report_VolunteerDetail.text = "未开始"
            }
            1 -> {
                when (sign) {
                    0 -> {
                        btn_report_VolunteerDetail.isEnabled = true
                        btn_report_VolunteerDetail.text = "报名参加"
                        // This only sets the first label; if the user is a volunteer, the async
                        // check may later replace it with "已报名" and disable the button.
                        isReportAc()
                    }
                    1 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "已报满"
                    }
                }
            }
            2 -> {
                when (sign) {
                    0 -> {
                        btn_report_VolunteerDetail.isEnabled = true
                        btn_report_VolunteerDetail.text = "报名参加"
                        isReportAc()
                    }
                    1 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "已报满"
                    }
                }
            }

            3 -> {
                btn_report_VolunteerDetail.isEnabled = false
                btn_report_VolunteerDetail.text = "已结束"
            }

        }
        // The detail fetch runs for every state, independent of the button logic above.
        getVolunteerDetail()
        btn_report_VolunteerDetail.setOnClickListener {
            when {
                // Login is checked before volunteer status, so a logged-out user gets the login
                // tip even without a volunteer id; the request is sent only when both ids are
                // non-empty.
                com.jalbenia.wisdomteavel.wisdomteavel.app.userId.isEmpty() -> {
                    showTipDialog(this, "您还未登录，请登录后再报名")
                }
                volunteerid.isEmpty() -> {//判断是否为志愿者,如果志愿者id为空则不是志愿者
                    showTipDialog(this, "您还不是志愿者")
                }
                else -> {
                    reportVolunteer(false)
                }
            }

        }
    }

    /**
     * 用户是否报名
     */
    fun isReportAc() {
        // With no volunteer id no request is made, and the button keeps the enabled "报名参加" state
        // set by the caller.
        if (volunteerid.isNotEmpty()) {
            HttpManager.isReportVolunteerAc(HttpSubscriber(object : OnResultCallBack<VolunteerBooleanBean> {
                override fun onSuccess(t: VolunteerBooleanBean) {
                    // success true means this user is already signed up, so further sign-up is
                    // blocked.
                    if (t.success) {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "已报名"
                    } else {
                        btn_report_VolunteerDetail.isEnabled = true
                        btn_report_VolunteerDetail.text = "报名参加"
                    }
                }

                // Errors are ignored, leaving whatever button state was set before the call.
                override fun onError(code: Int, errorMsg: String) {
                }
            }, lifecycle), activityId!!.toInt())
        }

    }

    /**
     * 报名本次志愿服务活动
     */
    private fun reportVolunteer(isClick: Boolean) {
        // Sends the activity id and the stored volunteerid; with isClick false, as passed from the
        // click handler, the server message is shown in a dialog on both paths.
        HttpManager.reportActivity(HttpSubscriber(object : OnResultCallBack<VolunteerReportBean> {
            override fun onSuccess(t: VolunteerReportBean) {
                // A null success skips both branches, so the label then comes only from the code
                // switch below.
                if (t.success != null) {
                    if (t.success!!) {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "报名成功"
                    } else {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "已报名"

                    }
                }
                // Evaluated after the success branch, so codes 2 to 5 override the label set
                // above; for example, success false with code 3 ends as "已报满".
                when (t.code) {
                    2 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "审核中"
                    }

                    3 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "已报满"
                    }

                    4 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "用户不存在"
                    }

                    5 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "用户已注销"
                    }
                }
                if (!isClick)
                    showTipDialog(this@VolunteerDetailActivity, t.errMsg!!)
            }

            override fun onError(code: Int, errorMsg: String) {
                if (!isClick)
                    showTipDialog(this@VolunteerDetailActivity, errorMsg)
                // Uses the same code-to-label mapping as the success path; for any other code the
                // button changes only if the message text exactly equals "您已报名".
                when (code) {
                    2 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "审核中"
                    }

                    3 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "已报满"
                    }

                    4 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "用户不存在"
                    }

                    5 -> {
                        btn_report_VolunteerDetail.isEnabled = false
                        btn_report_VolunteerDetail.text = "用户已注销"
                    }
                    else -> {
                        if (errorMsg == "您已报名") {
                            btn_report_VolunteerDetail.isEnabled = false
                            btn_report_VolunteerDetail.text = "已报名"
                        }
                    }
                }

            }

        }, lifecycle), activityId!!.toInt(), volunteerid)

    }

    /**
     * 获取志愿者服务详情
     */
    private fun getVolunteerDetail() {
        // The progress dialog is hidden in both callbacks, so every finished request clears it.
        showDialog()
        HttpManager.getVolunteerDetail(HttpSubscriber(object : OnResultCallBack<VolunteerDetailBean> {
            override fun onSuccess(t: VolunteerDetailBean) {
                hideDialog()
                // When data or name is null, toString() shows the literal text "null".
                tv_title_volunteerDetail.text = t.data?.name.toString()
                tv_part_detail.text = "主办单位：" + t.data?.sponsor
                GlideUtils.loadUrlImage(
                    this@VolunteerDetailActivity,
                    "http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId=${t.data?.image}",
                    iv_volunteer_detail
                )
                tvDec_detail_volunteer.text = t.data?.describe.toString()
                // Both times are passed through as possibly null; the displayed text is whatever
                // timeSpanToHours returns, converted to a string.
                tv_timeVolunteerDetail.text =
                    ParamsUtil.getInstance().timeSpanToHours(t.data?.activityStartTime, t.data?.activityEndTime)
                        .toString()
                tv_phone_volunteerDetail.text = t.data?.principalPhone.toString()
                tv_timeServiceDetail.text = "${t.data?.serviceHour}小时"
                tv_serviceAds_detail.text = t.data?.address.toString()
                // A limit of exactly 100000 shows "不限"; any other value shows the count, so 30
                // becomes "30人".
                tv_pepleCount.text = if (t.data?.peopleLimit == 100000) "不限" else "${t.data?.peopleLimit}人"
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                showErrorDialog(this@VolunteerDetailActivity, errorMsg)
            }

        }, lifecycle), activityId!!.toInt())

    }
}
