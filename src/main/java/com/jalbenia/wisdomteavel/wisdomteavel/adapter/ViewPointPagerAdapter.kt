/*
 * Each page view is inflated in instantiateItem, added to the container and returned as the page
 * key, so isViewFromObject compares the key with the view itself and destroyItem removes that same
 * view. No views are cached or reused; the ViewPager asks for pages again as they enter its
 * offscreen window and destroys them as they leave it. The page count is read from viewPointBean
 * every time, so if that field is reassigned, notifyDataSetChanged must follow to keep the count
 * and the pages in step.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils

/**
 * Pager for the hot scenic spots; one page per entry in viewPointBean.data, built fresh on each
 * instantiateItem.
 */
class ViewPointPagerAdapter(context: Context, viewPoints: ViewPointBean) : PagerAdapter(){

    /**
     * Both lateinit fields are assigned in init, so they are set before the pager can call any
     * override.
     */
    lateinit var viewPointBean: ViewPointBean
    lateinit var mContext: Context

    init {
        viewPointBean=viewPoints
        mContext=context
    }

    /**
     * Each page key is the inflated page view, so comparing the two is enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * An empty data list gives zero pages.
     */
    override fun getCount()=viewPointBean.data.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewPoint=viewPointBean.data[position]
        // The view is inflated with attachToRoot false so it gets the container's layout params,
        // and it is attached explicitly by addView below.
        val convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_viewpoint_layout, container, false)
        val ivHotViewPointItem = convertView.findViewById<ImageView>(R.id.iv_hotViewPoint_item)
        val tvHotViewPointItem = convertView.findViewById<TextView>(R.id.tv_title_hotViewPoint_item)
        val ratingBarMainFrg = convertView.findViewById<RatingBar>(R.id.ratingBar_mainFrg)
        val tv_starScore = convertView.findViewById<TextView>(R.id.tv_starScore)
        GlideUtils.loadUrlImage(viewPoint.imageUrl(),ivHotViewPointItem)
        tvHotViewPointItem.setText(viewPoint.title)
        // Five stars filled to half the score, so a score of 7 gives a rating of 3.5.
        ratingBarMainFrg.setNumStars(5)
        ratingBarMainFrg.setRating((viewPoint.score/2))

        //设置字体
        if (viewPoint.score.toInt() == 0) {
            tv_starScore.setTextColor(mContext.resources.getColor(R.color.color_unsle_status))
            tv_starScore.textSize = 13f
            tv_starScore.setText("暂无评分")
        } else {
            tv_starScore.setTextColor(mContext.resources.getColor(R.color.color_ratingBar))
            tv_starScore.textSize = 16f
            // A stored score of 9.0 shows the text "4.5", matching the bar's filled stars.
            tv_starScore.setText((viewPoint.score/2).toString())
        }

        convertView.setOnClickListener({
            // The path takes both the category and the id, so categoryId 2 with id 15 ends in
            // "#/detail2/15".
            WebActivity.goWeb("http://$SERVER_MAIN/XDfileserver/travel/website/#/detail"+viewPoint.categoryId+"/"+viewPoint.id,mContext)
        })
        container.addView(convertView)
        return convertView
    }


    override fun destroyItem(container: ViewGroup, position: Int, viewObject: Any) {
        if (viewObject is View)
            container.removeView(viewObject)
    }

}
