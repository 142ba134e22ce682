/*
 * Lists the steps of a transit route, one per row, showing each step's instructions text. A null
 * item leaves the row's text unchanged.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.baidu.mapapi.search.route.TransitRouteLine
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *  公交路线节点
 */
class BusNodeAdapter(layoutResId: Int) : BaseQuickAdapter<TransitRouteLine.TransitStep, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: TransitRouteLine.TransitStep?) {
        item?.let { helper.setText(R.id.tv_routeNode_item, it.instructions) }
    }

}
