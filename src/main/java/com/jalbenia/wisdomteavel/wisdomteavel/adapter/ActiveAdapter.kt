/*
 * Binds one ViewPointBean.DataBean to each row of a BaseQuickAdapter list. Its minImage id becomes
 * a file-server image URL, and its description and createTime fill the two text views.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.widget.ImageView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ActiveAdapter(layoutResId: Int) : BaseQuickAdapter<ViewPointBean.DataBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ViewPointBean.DataBean) {
        // The image URL is the SERVER_FILE host plus a fixed file-lookup path, with minImage
        // appended as the fileId query value.
        GlideUtils.loadUrlImage(
            "http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=" + item.minImage,
            helper.getView<ImageView>(R.id.iv_active_item)
        )
        helper.setText(R.id.tv_content_active_item, item.description.toString())
        helper.setText(R.id.tv_time_active_item, item.createTime.toString())
    }

}
