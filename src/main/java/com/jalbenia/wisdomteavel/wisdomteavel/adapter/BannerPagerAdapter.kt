/*
 * Shows banner images in a ViewPager, built from a BannerBean passed at construction. The init
 * block copies both constructor arguments into the lateinit fields, which getCount and
 * instantiateItem depend on. Each page inflates its own view, loads the picture from the file
 * server, adds the view to the container and returns it as the page key. That is why
 * isViewFromObject compares the view with the returned object.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_FILE
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BannerBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ExtralWebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.GlideUtils

class BannerPagerAdapter(context: Context, mBanner: BannerBean) : PagerAdapter() {
    lateinit var  mContext: Context
    lateinit var  banner: BannerBean

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return banner.data.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = banner.data[position]
        Log.i("getBanner", "getBanner-------------------" +data.href)
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_layout, container, false)
        val imageView = view.findViewById<ImageView>(R.id.iv_banner)
        GlideUtils.loadUrlImage(
            "http://$SERVER_FILE/apiprod/anonVerify/account/file/url?fileId=" + data.picture,
            imageView
        )
        view.setOnClickListener {
            // An href containing "https" opens in ExtralWebActivity. Any other href, such as one
            // starting with plain "http", opens in WebActivity.
            if (!data.href.contains("https")) {
                WebActivity.goWeb(data.href, mContext)
            } else {
                ExtralWebActivity.goWeb(data.href, mContext)
            }
        }
        container.addView(view)
        return view
    }

    /**
     * Removes only objects that are Views, which matches what instantiateItem returns.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

    init {
        banner = mBanner
        mContext = context
    }
}
