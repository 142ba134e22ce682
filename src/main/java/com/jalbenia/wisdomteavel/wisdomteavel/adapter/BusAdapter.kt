/*
 * Shows one transit route per row: the vehicles it uses, its total duration and its distance, with
 * the last two formatted by ParamsUtil.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.baidu.mapapi.search.route.TransitRouteLine
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *  公交路线adapter
 */
class BusAdapter(layoutResId: Int) : BaseQuickAdapter<TransitRouteLine, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: TransitRouteLine?) {

        item?.let {

            // Steps without vehicleInfo are skipped. Each vehicle title gets a trailing ">", and
            // the last one is removed after the loop, so titles "1" and "2" give "1>2". A route
            // with no vehicles gives an empty string.
            val builder = StringBuffer()
            it.allStep.filter { it.vehicleInfo != null }?.map { "${it.vehicleInfo.title}>" }?.forEach {
                builder.append(it)
            }
            if (builder.isNotEmpty()) {
                builder.deleteCharAt(builder.lastIndex)
            }


            helper.setText(R.id.tv_bus_info_item, builder.toString())
            helper.setText(R.id.tv_time_bus_item, ParamsUtil.getTime(it.duration))
            helper.setText(R.id.tv_distance_bus_item, ParamsUtil.formatDistance(it.distance))
        }

    }

}
