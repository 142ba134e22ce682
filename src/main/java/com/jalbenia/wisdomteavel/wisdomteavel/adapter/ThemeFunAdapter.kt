/*
 * Binds a theme card from a ThemeBean entry. Comma-separated ids in contentImage choose between
 * one large image and a three-image layout, and a tap opens the theme detail page. Images load
 * through the Context overload of GlideUtils.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ThemeFunAdapter(resLayout: Int): BaseQuickAdapter<ThemeBean.DataBean, BaseViewHolder> (resLayout) {
    override fun convert(helper: BaseViewHolder, item: ThemeBean.DataBean) {
        val ivBg=helper.getView<ImageView>(R.id.iv_big_theme_item)
        val ivUp=helper.getView<ImageView>(R.id.iv_up_theme_item)
        val ivDown=helper.getView<ImageView>(R.id.iv_theme_down_item)
        val tvCount=helper.getView<TextView>(R.id.tv_theme_count_item)
        helper.setText(R.id.tv_theme_title_item,item.theme+"")

        // A null contentImage skips all image and count binding, which leaves a recycled row with
        // the last item's pictures and count.
        if (item.contentImage!=null){
            val split: List<String> = item.contentImage.split(",")
            val size=split.size
            tvCount.text="${size}个地方"
            // With fewer than three ids, e.g. "a,b", only a is loaded and both side views are
            // hidden. With three or more, e.g. "a,b,c,d", a, b and c fill the large, upper and
            // lower views and d is ignored, while the count still reads 4.
            if (size<3){
                ivUp.visibility=View.GONE
                ivDown.visibility=View.GONE
                val bgUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${split[0]}"
                GlideUtils.loadUrlImage(mContext,bgUrl,ivBg)
            }else{
                ivUp.visibility=View.VISIBLE
                ivDown.visibility=View.VISIBLE
                val bgUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${split[0]}"
                val upUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${split[1]}"
                val downUrl="http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=${split[2]}"
                GlideUtils.loadUrlImage(mContext,bgUrl,ivBg)
                GlideUtils.loadUrlImage(mContext,upUrl,ivUp)
                GlideUtils.loadUrlImage(mContext,downUrl,ivDown)
            }
        }


        //跳转web页
        helper.itemView.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/themedetail/${item.id}",mContext)
        }
    }
}
