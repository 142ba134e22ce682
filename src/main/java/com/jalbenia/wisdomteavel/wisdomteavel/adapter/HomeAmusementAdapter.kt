/*
 * Binds theme entries into the shared scenic-spot card layout for the home page. Each row first
 * resets both edge lines and then shows only the one that matches its position. It loads the cover
 * through a file-service URL built from the item's image id, and shows a cover with a spot count
 * only when content images exist. Tapping a row opens the theme detail page in WebActivity.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.view.View
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 首页的主题Adapter
 */
class HomeAmusementAdapter : BaseQuickAdapter<ThemeBean.DataBean, BaseViewHolder>(R.layout.item_scenic_spot) {
    override fun convert(helper: BaseViewHolder, item: ThemeBean.DataBean?) {
        // Both edge lines are hidden first because holders are recycled; otherwise a line shown at
        // an end position would stay visible after the holder is reused elsewhere.
        helper.getView<View>(R.id.line_left).visibility = View.GONE
        helper.getView<View>(R.id.line_right).visibility = View.GONE
        // With a single item, position 0 is also the last one, but the else-if means only the left
        // line shows.
        if (helper.adapterPosition == 0) {
            helper.getView<View>(R.id.line_left).visibility = View.VISIBLE
        } else if (helper.adapterPosition == itemCount - 1) {
            helper.getView<View>(R.id.line_right).visibility = View.VISIBLE
        }
        val textCover: View = helper.getView(R.id.text_cover)
        if (item != null) {
            if (item.contentImage != null) {
                // The count is the number of comma-separated parts: "a,b,c" gives 3, and an empty
                // string still gives 1.
                val pictureImgs = item.contentImage.split(",").toTypedArray()
                val size = pictureImgs.size
                GlideUtils.loadUrlImage("http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=" + item.image, helper.getView(R.id.iv))
                textCover.visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_scenic_count).text = "$size" + "个景点"
            } else {
                GlideUtils.loadUrlImage("http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=" + item.image, helper.getView(R.id.iv))
                textCover.visibility = View.GONE
            }
            helper.getView<TextView>(R.id.tv_title).text = MyTextUtils.getNotNullString(item.theme)
            helper.getView<TextView>(R.id.tv_comment).text = MyTextUtils.getNotNullString(item.clicks.toString() + "") + "浏览"
            helper.itemView.setOnClickListener { WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/themedetail/" + item.id, mContext) }
        }
    }

}
