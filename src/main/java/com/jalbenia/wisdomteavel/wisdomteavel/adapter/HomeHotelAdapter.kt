/*
 * Binds viewpoint entries into home hotel cards showing a cover, title, comment count, halved
 * score and price; a tap opens the detail page, whose route combines the category id and the item
 * id.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeHotelAdapter : BaseQuickAdapter<ViewPointBean.DataBean, BaseViewHolder>(R.layout.item_home_hotel) {
    override fun convert(helper: BaseViewHolder, item: ViewPointBean.DataBean?) {
        if (item != null) {
            // imageUrl supplies the image source for the item; the URL is not built here, unlike
            // the other home adapters.
            GlideUtils.loadUrlImage(item.imageUrl(), helper.getView(R.id.iv_cover))
            helper.getView<TextView>(R.id.tv_title).text = MyTextUtils.getNotNullString(item.title)
            helper.getView<TextView>(R.id.tv_comment).text = MyTextUtils.getNotNullString(MyTextUtils.getNotNullString(item.commentNum) + "人点评")

            // The score is divided by 2 before display, so 9.0 shows as 4.5 followed by the
            // suffix; unlike the scenic adapter, zero gets no special text and shows as 0.0.
            helper.getView<TextView>(R.id.tv_score).text = MyTextUtils.getNotNullString((item.score / 2).toString() + "分")
            helper.getView<TextView>(R.id.tv_cost).text =MyTextUtils.getNotNullString("${item.price}","暂无")
            helper.itemView.setOnClickListener {
                // The category id is appended directly after detail, so categoryId 2 and id 15
                // give #/detail2/15.
                WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/detail" + item.categoryId + "/" + item.id, mContext)
            }
        }
    }

}
