/*
 * Binds travel strategy entries into home cards showing a cover, the author's circular avatar,
 * title, nickname and comment count; tapping a card opens the strategy detail page by id.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.widget.ImageView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 首页的旅游攻略adapter
 */
class HomeRaiderAdapter : BaseQuickAdapter<RaiderBean.DataBean, BaseViewHolder>(R.layout.item_home_raider) {
    override fun convert(helper: BaseViewHolder, item: RaiderBean.DataBean?) {
        if (item!=null){
            val ivCover=helper.getView<ImageView>(R.id.iv_cover)
            val ivHead=helper.getView<ImageView>(R.id.iv_head)
            // The cover comes from the imageUrl extension, while the avatar URL is built here from
            // userImage as a file-service id; the head mipmap is passed along to the circular
            // loader.
            GlideUtils.loadUrlImage(item.imageUrl(),ivCover)
            GlideUtils.loadCirImage("http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId="+item.userImage,ivHead,R.mipmap.img_person_head)
            helper.setText(R.id.tv_title,item.strategyTitle)
            helper.setText(R.id.tv_name,item.userNickname)
            // The comment count is interpolated as it is, followed by a space and the suffix.
            helper.setText(R.id.tv_comment,"${item.commentNum}"+" 人点评")
            helper.itemView.setOnClickListener {
                WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/travelStrategy/travelStrategyInfo/" + item.id, mContext)
            }
        }
    }

}
