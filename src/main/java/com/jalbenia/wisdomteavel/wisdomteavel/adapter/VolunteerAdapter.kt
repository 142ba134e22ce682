/*
 * Binds volunteer activities to list rows and opens VolunteerDetailActivity for the tapped one.
 * Each row shows the name, address, formatted start time with service hours, a server image
 * fetched by file id, and a status label picked from the numeric state. Tapping passes id, sign
 * and state as intent extras, so the detail screen gets the item's status without looking it up
 * again.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.widget.ImageView
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.VolunteerDetailActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.internals.AnkoInternals

class VolunteerAdapter(layoutResId:Int):BaseQuickAdapter<VolunteerBean.DataBean,BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: VolunteerBean.DataBean) {
        helper.setText(R.id.tv_title_volunteer_item,item.name.toString())
        helper.setText(R.id.tv_discribe_volunteer_item,item.address.toString())
        // Start time is a Long turned into text by ParamsUtil, then joined with the service hours,
        // as in "<date> 3小时" for serviceHour 3.
        helper.setText(R.id.tv_time_volunteer_item,ParamsUtil.getInstance().LongToDateStr(item.activityStartTime)+" "+item.serviceHour+"小时")
        // The image comes from the file server by the item's image file id, not from a direct URL.
        GlideUtils.loadUrlImage("http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId="+item.image,helper.getView<ImageView>(R.id.iv_volunteer_item))
        // Only states 0 to 3 set the label; any other value sets nothing, so a recycled row keeps
        // the text it last showed.
        when(item.state){
            0->helper.getView<TextView>(R.id.btn_report_volunteer_item).text="未开始"
            1->helper.getView<TextView>(R.id.btn_report_volunteer_item).text="招募中"
            2->helper.getView<TextView>(R.id.btn_report_volunteer_item).text="进行中"
            3->helper.getView<TextView>(R.id.btn_report_volunteer_item).text="已结束"
        }
        helper.itemView.setOnClickListener({
            // Starts the detail screen with the three pairs as extras under the keys "id", "sign"
            // and "state".
            AnkoInternals.internalStartActivity(mContext, VolunteerDetailActivity::class.java,
                    arrayOf("id" to item.id,"sign" to item.sign,"state" to item.state))
        })

    }
}
