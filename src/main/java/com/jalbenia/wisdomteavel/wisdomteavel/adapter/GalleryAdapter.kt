/*
 * Shows city pictures, one per row. Each item's resourceCode is used as the fileId of a
 * file-server URL, and the image is loaded into the row's image view.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.widget.ImageView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GalleryAdapter(layoutResId: Int) : BaseQuickAdapter<CityPicBean.DataBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CityPicBean.DataBean?) {
        val iv_gallery_item = helper.getView<ImageView>(R.id.iv_gallery_item)
        // Only the image is bound here, with no text or click handling for the row.
        GlideUtils.loadUrlImage(
            "http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=" + item?.resourceCode,
            iv_gallery_item
        )
    }
}
