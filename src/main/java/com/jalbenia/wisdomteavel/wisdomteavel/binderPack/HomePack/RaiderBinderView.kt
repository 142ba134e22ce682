/*
 * Binds one RaiderBean entry into the home strategy row: a cover image, a circular author avatar,
 * the title, the author nickname and a comment count. A tap opens the strategy's detail page in
 * WebActivity. The row's content depends only on the bean given at construction.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.binderPack.HomePack

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.app.Activity
import android.widget.ImageView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean
import com.jalbenia.wisdomteavel.wisdomteavel.binderPack.BaseBinderView
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseViewHolder

class RaiderBinderView(var bean: RaiderBean.DataBean) : BaseBinderView() {
    override fun getViewId(): Int = R.layout.item_home_raider

    override fun intoView(pos: Int, helper: BaseViewHolder?, activity: Activity?) {
        val ivCover = helper!!.getView<ImageView>(R.id.iv_cover)
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        GlideUtils.loadUrlImage(bean!!.imageUrl(), ivCover)
        // The avatar is fetched from the file-server endpoint with the user's image id as the
        // fileId query value, and the bundled person-head drawable is passed along for the
        // circular load.
        GlideUtils.loadCirImage("http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=" + bean!!.userImage, ivHead, R.mipmap.img_person_head)
        helper.setText(R.id.tv_title,bean.strategyTitle)
        helper.setText(R.id.tv_name,bean.userNickname)
        // The comment count is shown as the raw field followed by " 人点评", with no null
        // substitution as in the hotel row.
        helper.setText(R.id.tv_comment,bean.commentNum + " 人点评")
        helper.itemView.setOnClickListener {
                    // The strategy id is interpolated as the last path segment of the web route.
                    WebActivity.goWeb(
                            "http://$SERVER_FILE/XDfileserver/travel/website/#/travelStrategy/travelStrategyInfo/${bean.id}",
                            activity
                    )
                }
    }
}
