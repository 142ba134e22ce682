/*
 * Binds one ViewPointBean entry into the home hotel row: it loads the cover through Glide, fills
 * title, comment count, score and price text, and opens a web detail page when the row is tapped.
 * The bean passed at construction is read afresh on every intoView call.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.BaseBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.chad.library.adapter.base.BaseViewHolder

class HotelBinderView(var bean: ViewPointBean.DataBean) : BaseBinderView() {
    override fun getViewId(): Int = R.layout.item_home_hotel

    override fun intoView(pos: Int, helper: BaseViewHolder?, activity: Activity?) {
        // Cover comes from the bean's imageUrl() result rather than a raw field, so rows with no
        // image still get a value passed to Glide.
        GlideUtils.loadUrlImage(bean!!.imageUrl(), helper!!.getView<ImageView>(R.id.iv_cover))
        helper.getView<TextView>(R.id.tv_title).text =
                MyTextUtils.getNotNullString(bean.title)
        helper.getView<TextView>(R.id.tv_comment).text =
                MyTextUtils.getNotNullString(
        MyTextUtils.getNotNullString(bean.commentNum) + "人点评")
        helper.getView<TextView>(R.id.tv_score).text =
                MyTextUtils.getNotNullString((bean.score / 2).toString() + "分")
        helper.getView<TextView>(R.id.tv_cost).text =
                MyTextUtils.getNotNullString(bean.price.toString(), "暂无")
        helper.itemView.setOnClickListener {
            // The category id goes straight after "detail" and the item id follows a slash, so
            // category 3 and id 17 give ".../#/detail3/17".
            WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/detail" + bean.categoryId + "/" + bean.id, activity)
        }
    }
}
