/*
 * Binds a news-style row from a ThemeBean entry: a cover image fetched from the file server by its
 * image id, the theme text, a formatted creation date, and a tap that opens the item's detail page
 * in WebActivity.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LocalInfoAdapter(resLayout:Int): BaseQuickAdapter<ThemeBean.DataBean, BaseViewHolder> (resLayout){
    override fun convert(helper: BaseViewHolder, item: ThemeBean.DataBean) {
        // The image field holds a file id, not a URL, so it is appended to the file server's
        // fileId query before loading.
        var imgUrl = "http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${item.image}"
        GlideUtils.loadUrlImage(imgUrl, helper.getView(R.id.iv_active_item))

        helper.setText(R.id.tv_content_active_item, item.theme)
        helper.setText(R.id.tv_time_active_item, ParamsUtil.getInstance().LongToDateStr(item.createDate).toString())

        helper.itemView.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/newsDetail/${item.id}", mContext)
        }
    }
}
