/*
 * Binds a user's volunteer entries to rows, showing the name, the participation start date and a
 * status label whose text and background come from the numeric state.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerSubBean
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VolunteerInfoAdapter(layoutResId:Int):BaseQuickAdapter<VolunteerSubBean,BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: VolunteerSubBean) {
        val tvState:TextView=helper.getView(R.id.btn_reportState_volunteer)
        helper.setText(R.id.tv_tilte_volunteer_item,item.name)
        // States 1 and 2 share the same background and differ only in text. Values outside 0 to 3
        // change neither the text nor the background, so a recycled row keeps both from its
        // previous item.
        when(item.state){
            0->{
                tvState.text="未开始"
                tvState.setBackgroundResource(R.drawable.shape_pre_report)
            }
            1->{
                tvState.text="招募中"
                tvState.setBackgroundResource(R.drawable.shape_start_report)
            }
            2->{
                tvState.text="进行中"
                tvState.setBackgroundResource(R.drawable.shape_start_report)
            }
            3->{
                tvState.text="已结束"
                tvState.setBackgroundResource(R.drawable.shape_over_report)
            }
        }
        // Uses applyStartTime, the participation start, which is a different field from the
        // activity start time shown by VolunteerAdapter.
        helper.setText(R.id.tv_time_volunteer_item,"参与时间: "+ParamsUtil.getInstance().LongToDateStr(item.applyStartTime))
    }
}
