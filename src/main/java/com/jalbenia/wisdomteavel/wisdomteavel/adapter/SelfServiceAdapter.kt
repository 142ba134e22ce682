/*
 * Binds an audio-guide row from a VrListBean entry: a cover image from the file server, the title,
 * the comment count and the score. A tap opens the guide page, whose URL carries the item id and
 * officeName.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.widget.ImageView
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VrListBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelfServiceAdapter : BaseQuickAdapter<VrListBean.DataBean, BaseViewHolder>(R.layout.item_self_service) {
    override fun convert(helper: BaseViewHolder?, item: VrListBean.DataBean?) {
        if (item != null) {
            val url = "http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${item.image}"
            GlideUtils.loadUrlImage(url, helper!!.getView(R.id.iv))
            helper.getView<TextView>(R.id.name).text = item.title
            helper.getView<TextView>(R.id.tv_comment).text = "${item.commentNum}人点评"
            // The row shows half the stored score, so a stored 8 is shown as 4.
            helper.getView<TextView>(R.id.tv_score).text = "${item.score / 2}分"
            helper.itemView.setOnClickListener {
                WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/audioGuide/${item.id}?name=${item.officeName}", mContext)
            }
        }
        // This line sits outside the null check, so the icon is set even for a null item. helper
        // must still be non-null here.
        helper!!.getView<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_item_self_service)
    }
}
