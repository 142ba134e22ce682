/*
 * Binds a travel-strategy post from a RaiderBean entry. The cover and the round author avatar both
 * come from file-server ids, followed by the title, nickname, comment count, like field, creation
 * date and a label chosen by isGood. Tapping opens the post's detail page in WebActivity.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.widget.ImageView
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SocialRaiderAdapter(resLayout:Int): BaseQuickAdapter<RaiderBean.DataBean, BaseViewHolder> (resLayout){
    override fun convert(helper: BaseViewHolder, item: RaiderBean.DataBean) {
        val labTv=helper.getView<TextView>(R.id.tv_label_social_item)
        // image and userImage are file ids, and each is appended to the same file-server query to
        // get a loadable URL.
        val coverUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${item.image}"

        GlideUtils.loadUrlImage(mContext,coverUrl,helper.getView<ImageView>(R.id.iv_social_item))

        //利用glide加载圆形头像
        val headUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${item.userImage}"
        // loadCirImage is used only for the avatar. The cover goes through the Context overload of
        // loadUrlImage.
        GlideUtils.loadCirImage(headUrl,helper.getView<ImageView>(R.id.iv_head_social_item))

        //攻略标题
        helper.setText(R.id.tv_social_content_item,item.strategyTitle)
        //攻略昵称
        helper.setText(R.id.tv_name_social_item,item.userNickname)
        //攻略评论数
        helper.setText(R.id.tv_msg_social_item,item.commentNum.toString())
        //攻略点赞数
        helper.setText(R.id.tv_click_social_item,item.isLike.toString())
        //攻略创建时间
        helper.setText(R.id.tv_time_social_item,ParamsUtil.getInstance().LongToDateStrUtilDay(item.createDate).toString())
        //攻略详情点击跳转web
        helper.itemView.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/travelStrategy/travelStrategyInfo/${item.id}",mContext)
        }
        // Only an isGood of 1 gets the first label and background, and any other value falls to
        // the second. Both branches set the text and the background so recycled rows don't keep
        // the old label.
        if (item.isGood==1){
            //攻略标签
            labTv.text="精华"
            labTv.setBackgroundResource(R.drawable.shape_bg_social_item_one)
        }else{
            //攻略标签
            labTv.text="新人"
            labTv.setBackgroundResource(R.drawable.shape_bg_social_item_two)

        }
    }
}
