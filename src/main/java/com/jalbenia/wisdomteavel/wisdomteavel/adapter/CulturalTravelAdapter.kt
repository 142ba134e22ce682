/*
 * Binds cultural activity entries to list rows: the image, name, price, a status badge and the
 * start-to-end time span. Tapping a row opens the activity's detail page in WebActivity. The badge
 * depends only on activityStatus, and mContext is inherited from BaseQuickAdapter.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.WenLvAcBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 *    desc   :文旅活动
 */
class CulturalTravelAdapter(layoutResId: Int) : BaseQuickAdapter<WenLvAcBean.DataBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: WenLvAcBean.DataBean) {
        GlideUtils.loadUrlImage("http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${item.image}", helper.getView<ImageView>(R.id.iv_local_item))
        val tvState = helper.getView<TextView>(R.id.tv_state_report_WenLv)
        helper.setText(R.id.tv_social_local_item, item.activityName)
        // A price of 0 shows the free label. Any other value is shown as the number followed by
        // the yuan unit, so 30 becomes "30元".
        helper.setText(
            R.id.tv_free_WenLv_item,
            if (item.activityPrice == 0) "免费" else "${item.activityPrice}" + "元"
        )

        // Only statuses 2 and 3 show the badge, each with its own background, and every other
        // status hides it. Each branch sets visibility explicitly because rows are recycled.
        when (item.activityStatus) {
            2 -> {  //报名中
                tvState.text = "报名中"
                tvState.setBackgroundResource(R.drawable.shape_bg_social_item_two)
                tvState.visibility = View.VISIBLE
            }
            3 -> { //人数已满
                tvState.text = "人数已满"
                tvState.setBackgroundResource(R.drawable.shape_theme_item)
                tvState.visibility = View.VISIBLE
            }
            else -> { //默认
                tvState.visibility = View.GONE

            }
        }
        helper.setText(
            R.id.tv_time_local_item,
            "${ParamsUtil.getInstance().timeSpan2(item.activityStartTime, item.activityEndTime)}"
        )
        // The detail URL appends the item id to a fixed web route on the file server.
        helper.itemView.setOnClickListener {
            //跳转webView
            WebActivity.goWeb(
                "http://$SERVER_FILE/XDfileserver/travel/website/#/detail3/" + item.id,
                mContext
            )
        }
    }
}
