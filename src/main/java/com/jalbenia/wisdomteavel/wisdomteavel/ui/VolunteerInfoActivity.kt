/*
 * Shows the volunteer profile and the activities the volunteer joined. The star title comes from
 * the "star" extra. The "id" extra drives a getVolunteerList request, and its result fills the
 * adapter. Name and avatar come from app-level values and are refreshed in onResume, so edits made
 * on UserInfoActivity show when the user comes back.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.jalbenia.wisdomteavel.wisdomteavel.HttpManager
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.VolunteerInfoAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.app.userImg
import com.jalbenia.wisdomteavel.wisdomteavel.app.userName
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerAcBean
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.OnResultCallBack
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import kotlinx.android.synthetic.main.activity_volunteer_info.*
import org.jetbrains.anko.startActivity

/** 我的志愿: 志愿者资料与参与的活动 */
class VolunteerInfoActivity : BaseWisdomActivity() {

    private val adapter = VolunteerInfoAdapter(R.layout.item_volunteer_info)
    /**
     * Indexed by star level, 0 to 5.
     */
    private val stars = arrayOf("志愿者", "一星志愿者", "二星志愿者", "三星志愿者", "四星志愿者", "五星志愿者")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_volunteer_info)
        tv_back_volunteerInfo.setOnClickListener { finish() }
        tv_edit_volunteerInfo.setOnClickListener { startActivity<UserInfoActivity>() }
        // An out-of-range star such as -1 or 6 falls back to the first title instead of throwing.
        tv_star_volunteerInfo.text = stars.getOrNull(intent.getIntExtra("star", 0)) ?: stars[0]
        rw_volunteerInfo.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(rw_volunteerInfo)
        // A missing or non-numeric id, such as "12a", skips the request and leaves the list empty.
        val id = intent.getStringExtra("id")?.toIntOrNull() ?: return
        showDialog()
        HttpManager.getVolunteerList(HttpSubscriber(object : OnResultCallBack<VolunteerAcBean> {
            override fun onSuccess(result: VolunteerAcBean) {
                // The dialog is hidden on both success and error, so it does not stay up after a
                // reply.
                hideDialog()
                adapter.setNewData(result.data)
            }

            override fun onError(code: Int, errorMsg: String) {
                hideDialog()
                showErrorDialog(this@VolunteerInfoActivity, errorMsg)
            }
        }, lifecycle), id)
    }

    /**
     * Runs each time the screen comes back, so the name and avatar are reloaded without another
     * request.
     */
    override fun onResume() {
        super.onResume()
        tv_name_volunteerInfo.text = userName
        GlideUtils.loadCirImage(userImg, iv_head_volunteerInfo)
    }
}
