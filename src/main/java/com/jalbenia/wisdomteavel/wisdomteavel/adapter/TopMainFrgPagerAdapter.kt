/*
 * Pages through a fixed list of pre-built views, using each view itself as its page's key.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class TopMainFrgPagerAdapter(viewList: List<View>): PagerAdapter(){

    lateinit var mDatas: List<View>

    init {
        mDatas = viewList
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view==obj

    }

    override fun getCount(): Int {
        return mDatas.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is added to the container and returned as its key, which is why
        // isViewFromObject compares the view with the object directly. destroyItem removes it so
        // it can be added again later.
        container.addView(mDatas.get(position))
        return mDatas.get(position)
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View){
            container.removeView(`object`)
        }
    }
}
