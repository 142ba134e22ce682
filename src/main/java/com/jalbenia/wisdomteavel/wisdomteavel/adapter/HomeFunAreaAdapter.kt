/*
 * Binds home-page fun-area entries, each an image and a label, and routes a tap to whichever
 * action the entry carries.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import android.widget.ImageView
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.HomeTitleFunAreaBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 首页旅游头部 玩乐专区
 */
class HomeFunAreaAdapter : BaseQuickAdapter<HomeTitleFunAreaBean, BaseViewHolder>(R.layout.home_fun_area_item) {
    override fun convert(helper: BaseViewHolder?, item: HomeTitleFunAreaBean?) {
        try {
            // The !! operators throw on a null holder or item, and the catch below swallows that,
            // leaving the row unbound; the catch covers binding only, not the later click.
            Glide.with(helper!!.itemView.context).load(item!!.imgid).into(helper.getView<ImageView>(R.id.iv))
            helper.getView<TextView>(R.id.message).text = item.text
            helper.itemView.setOnClickListener { v ->
                when {
                    item.intent != null -> v.context.startActivity(item.intent)
                    !MyTextUtils.isEmpty(item.toWebUrl) -> {
                        WebActivity.goWeb(item.toWebUrl, v.context, item.webTitle)
                    }
                    item.clickListener != null -> item.clickListener.onClick(v)
                }
            }
        } catch (e: NullPointerException) {
        }

    }
}
