/*
 * Shows VR tour entries in the fixed item_self_service layout, with a server image, title, comment
 * count and halved score. Tapping a row opens the entry's vrVideoPath in WebActivity with a page
 * title.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.widget.ImageView
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VrListBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VrTravelAdapter : BaseQuickAdapter<VrListBean.DataBean, BaseViewHolder>(R.layout.item_self_service){
    override fun convert(helper: BaseViewHolder?, item: VrListBean.DataBean?) {
        // A null item skips all data binding, leaving the row's views as they were.
        if (item != null) {
            val imgUrl="http://$SERVER_MAIN/apiprod/anonVerify/account/file/url?fileId="+item.image
            GlideUtils.loadUrlImage(imgUrl,helper!!.getView(R.id.iv))
            helper!!.getView<TextView>(R.id.tv_mainBottom_service).text=item.title
            helper!!.getView<TextView>(R.id.tv_comment).text=item.commentNum.toString()+"人点评"
            // Half the stored score is shown, so 8.0 appears as "4.0分".
            helper!!.getView<TextView>(R.id.tv_score).text= (item.score/2).toString()+"分"
            helper!!.itemView.setOnClickListener {
                WebActivity.goWeb(item.vrVideoPath,mContext,"vr旅游")
            }
        }
       // The icon is a fixed resource set on every bind, whether or not the item was null.
       helper!!.getView<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_item_vr_travel)
    }


}
