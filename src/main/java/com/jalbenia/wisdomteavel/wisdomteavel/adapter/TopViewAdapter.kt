/*
 * Binds each MainFrgItemBean to a row by showing its local drawable and name, and hands the click
 * handling to the bean itself.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import android.widget.ImageView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.MainFrgItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TopViewAdapter(layout:Int):BaseQuickAdapter<MainFrgItemBean,BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder, item: MainFrgItemBean) {
        helper.getView<ImageView>(R.id.iv_item_mainfrg).setImageResource(item.imgRes)
        helper.setText(R.id.tv_item_mainFrg,item.name)
        // The listener is reset on every bind, so a recycled row never keeps the handler of the
        // item it showed before.
        helper.itemView.setOnClickListener(item.clickListener)
    }
}
