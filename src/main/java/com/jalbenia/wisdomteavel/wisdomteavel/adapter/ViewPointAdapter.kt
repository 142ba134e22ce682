/*
 * Fills list rows for scenic spots with a remote image, title, description and halved score, and
 * opens the spot's detail web page when a row is tapped.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import com.jalbenia.wisdomteavel.wisdomteavel.R
import android.widget.ImageView
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ViewPointAdapter(layout:Int):BaseQuickAdapter<ViewPointBean.DataBean,BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder, item: ViewPointBean.DataBean) {
        GlideUtils.loadUrlImage(item.imageUrl(),helper.getView<ImageView>(R.id.iv_viewPoint_item))
        helper.setText(R.id.tv_name_viewPoint_item,item.title.toString())
        helper.setText(R.id.tv_content_viewPoint_item,item.description.toString())
        // Displayed score is half the stored one, so a stored score of 9.0 shows as "4.5分".
        helper.setText(R.id.tv_score_viewPoint,"${item.score/2}分")
        helper.itemView.setOnClickListener({
            // The detail path segment is fixed here, while ViewPointPagerAdapter puts the spot's
            // categoryId into that segment.
            WebActivity.goWeb("http://$SERVER_MAIN/XDfileserver/travel/website/#/detail1/"+item.id,mContext)
        })
    }
}
