/*
 * Binds viewpoint entries into the same scenic-spot card layout used for themes, with end-of-list
 * edge lines, comment count, title, score and image; a tap opens the category-specific detail
 * page.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 首页的景点Adapter
 */
class HomeScenicAdapter : BaseQuickAdapter<ViewPointBean.DataBean, BaseViewHolder>(R.layout.item_scenic_spot) {
    override fun convert(helper: BaseViewHolder, item: ViewPointBean.DataBean?) {
        // Lines are reset before the position check because recycled holders keep their earlier
        // visibility; a lone item shows only the left line.
        helper.getView<View>(R.id.line_left).visibility = View.GONE
        helper.getView<View>(R.id.line_right).visibility = View.GONE
        if (helper.adapterPosition == 0)
            helper.getView<View>(R.id.line_left).visibility = View.VISIBLE
        else if (helper.adapterPosition == itemCount - 1)
            helper.getView<View>(R.id.line_right).visibility = View.VISIBLE
        if (item != null) {
            helper.getView<TextView>(R.id.tv_comment).text = MyTextUtils.getNotNullString(item.commentNum, "0") + "人点评"
            helper.getView<TextView>(R.id.tv_title).text = item.title
            // A score of exactly 0 shows the no-rating text; any other score is halved, so 8.0
            // shows as 4.0 with the suffix, and both forms end in a tab.
            helper.getView<TextView>(R.id.tv_score).text = (if (item.score == 0F) "暂无评分\t" else (item.score / 2).toString() + "分\t")
            GlideUtils.loadUrlImage(item.imageUrl(), helper.getView<ImageView>(R.id.iv))
            // The route is built as in the hotel cards: categoryId 1 and id 7 give #/detail1/7.
            helper.itemView.setOnClickListener { WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/detail" +item.categoryId+ "/" + item.id, mContext) }
        }
    }

}
