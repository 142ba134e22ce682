/*
 * Lists scenic spots by title. Tapping a row starts RouteActivity through Anko and passes the
 * item's id and title as intent extras under the keys "id" and "title", so the receiver has to
 * read those exact keys.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicInfo
import com.jalbenia.wisdomteavel.wisdomteavel.ui.RouteActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.startActivity

class ScenicAdapter(resLayout: Int): BaseQuickAdapter<ScenicInfo.DataBean, BaseViewHolder> (resLayout){
    override fun convert(helper: BaseViewHolder, item: ScenicInfo.DataBean) {
        helper.setText(R.id.tv_scenic, item.title)

        helper.itemView.setOnClickListener {
            mContext.startActivity<RouteActivity>("id" to item.id,"title" to item.title)
        }
    }
}
