/*
 * Binds hotel entries into a layout chosen by the caller, filling the image, name, average price
 * and description, and opens the fixed detail2 route on tap.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 酒店适配器
 */
class HotelAdapter(layoutResId: Int) : BaseQuickAdapter<ViewPointBean.DataBean, BaseViewHolder>(layoutResId) {
    /**
     * Items are non-null here, and the supplied layout must contain all four view ids used below,
     * because each one is looked up by id.
     */
    override fun convert(helper: BaseViewHolder, item: ViewPointBean.DataBean) {
        GlideUtils.loadUrlImage(item.imageUrl(), helper.getView(R.id.iv_hotel_ac_item))
        helper.setText(R.id.tv_name_hotel_item, "${item.title}")
        helper.setText(R.id.tv_price_hotel_ac_item, "${item.avgPrice}")
        helper.setText(R.id.tv_name_hotel_ac_item, "${item.description}")
        // Unlike the home adapters, this route ignores categoryId: id 15 always gives
        // #/detail2/15.
        helper.itemView.setOnClickListener { WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/detail2/"+item.id,mContext) }
    }
}
