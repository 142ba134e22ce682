/*
 * Binds a route card from a RouteMakeBean entry. contentImage holds comma-separated file ids, and
 * their count decides between one large image and a three-image layout. Tapping the card opens the
 * theme detail web page for the item's id.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RouteMakeBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RouteAdapter(resLayout: Int): BaseQuickAdapter<RouteMakeBean.DataBean, BaseViewHolder> (resLayout){
    override fun convert(helper: BaseViewHolder, item: RouteMakeBean.DataBean) {
        val ivBg=helper.getView<ImageView>(R.id.iv_big_theme_item)
        val ivUp=helper.getView<ImageView>(R.id.iv_up_theme_item)
        val ivDown=helper.getView<ImageView>(R.id.iv_theme_down_item)
        val tvCount=helper.getView<TextView>(R.id.tv_theme_count_item)
        helper.setText(R.id.tv_theme_title_item,item.theme+"")

        // When contentImage is null nothing below runs, so a recycled row keeps the previous
        // item's images, visibility and count.
        if (item.contentImage!=null){
            val split: List<String> = item.contentImage.split(",")
            val size=split.size
            // The count is the number of ids, so "a,b,c,d" gives 4 even though at most three
            // images are loaded.
            tvCount.text="${size}个地方"
            // Both branches set visibility explicitly because rows are recycled. With "a,b" (size
            // 2) the side images are hidden and only a is loaded into the large view.
            if (size<3){
                ivUp.visibility=View.GONE
                ivDown.visibility=View.GONE
                val bgUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${split[0]}"
                GlideUtils.loadUrlImage(bgUrl,ivBg)
            }else{
                ivUp.visibility=View.VISIBLE
                ivDown.visibility=View.VISIBLE
                val bgUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${split[0]}"
                val upUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${split[1]}"
                val downUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${split[2]}"
                GlideUtils.loadUrlImage(bgUrl,ivBg)
                GlideUtils.loadUrlImage(upUrl,ivUp)
                GlideUtils.loadUrlImage(downUrl,ivDown)
            }
        }


        //跳转web页
        helper.itemView.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/themedetail/${item.id}",mContext)
        }
    }
}
