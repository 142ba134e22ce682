/*
 * Pages hotel entries in a ViewPager by inflating a fresh card view for each position, filling it
 * from the list, adding it to the container and returning the view itself as the page key. Because
 * the key is the view, isViewFromObject is an identity check and destroyItem simply removes that
 * view. The list and context are kept from construction, and the page count follows the list size.
 * No views are recycled between pages.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.imageUrl
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils

/**
 * 酒店的Viewpage的适配器
 */
class HotelPagerAdapter(context: Context, hotelList: List<ViewPointBean.DataBean>) : PagerAdapter() {
    /**
     * Both fields are assigned once in init from the constructor arguments, so they are always set
     * before any page call.
     */
    lateinit var hotels: List<ViewPointBean.DataBean>
    lateinit var mContext: Context

    init {
        hotels = hotelList
        mContext = context
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return hotels.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val hotelBean = hotels[position]
        // The view is inflated with attachToRoot false so that it can be added explicitly below
        // and returned as the key.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_layout, container, false)
        val mIvCover = view.findViewById<ImageView>(R.id.iv_hotel_item)
        val mTvTitle = view.findViewById<TextView>(R.id.tv_title_hotel_item)
        val mTvPrice = view.findViewById<TextView>(R.id.tv_price_hotel_item)
        val tvPriceInfo = view.findViewById<TextView>(R.id.tv_price_info_hotel_item)
        GlideUtils.loadUrlImage(hotelBean.imageUrl(), mIvCover)
        mTvTitle.text = hotelBean.title
        // Without a price the fallback text shows and the price info label is hidden.
        mTvPrice.text = if (!hotelBean.price.isNullOrEmpty()) hotelBean.avgPrice.toString() else "暂无价格"
        if (hotelBean.price.isNullOrEmpty()) tvPriceInfo.visibility = View.GONE
        view.setOnClickListener {
            WebActivity.goWeb("http://$SERVER_FILE/XDfileserver/travel/website/#/detail" + hotelBean.categoryId + "/" + hotelBean.id, mContext)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }
}
