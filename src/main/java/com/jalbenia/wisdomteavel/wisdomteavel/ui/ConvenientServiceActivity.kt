/*
 * Shows a four-column grid of seven fixed convenience services, each with an icon, a title and a
 * web address on SERVER_MAIN. intoData builds the list in display order, hands it to
 * HomeFunAreaAdapter and attaches that adapter to rv.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.HomeFunAreaAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.HomeTitleFunAreaBean
import kotlinx.android.synthetic.main.activity_convenient_service.*

class ConvenientServiceActivity : BaseActivity() {
    override fun attachLayoutRes(): Int = R.layout.activity_convenient_service
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so any use of it in the base onCreate already sees true.
        notNeedFull=true
        super.onCreate(savedInstanceState)
        intoData()
    }
    fun intoData(){
        // The entries differ only in icon, title and the singleId query value of the shared page
        // address. Each title is passed twice, and list order is grid order.
        val data = ArrayList<HomeTitleFunAreaBean>()
        data.add(HomeTitleFunAreaBean(R.mipmap.icon_convenient_bus, "景点公交", "http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?singleId=114", "景点公交"))
        data.add(HomeTitleFunAreaBean(R.mipmap.icon_convenient_gas, "加油站", "http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?singleId=106", "加油站"))
        data.add(HomeTitleFunAreaBean(R.mipmap.icon_convenient_park, "停车场", "http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?singleId=105", "停车场"))
        data.add(HomeTitleFunAreaBean(R.mipmap.icon_convenient_eatery, "美食", "http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?singleId=82", "美食"))
        data.add(HomeTitleFunAreaBean(R.mipmap.icon_convenient_help, "景区求助", "http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?singleId=84", "景区求助"))
        data.add(HomeTitleFunAreaBean(R.mipmap.icon_convenient_hotel, "酒店", "http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?singleId=70", "酒店"))
        data.add(HomeTitleFunAreaBean(R.mipmap.icon_convenient_shop, "商场购物", "http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?singleId=86", "商场购物"))
        val adapter = HomeFunAreaAdapter()
        adapter.setNewData(data)
        // Four columns for seven entries give a first row of four and a second row of three.
        rv.layoutManager=GridLayoutManager(this,4)
        rv.adapter=adapter
    }
    // The single View parameter matches what an android:onClick layout attribute needs; the view
    // itself is not used.
    fun toBack(v: View){
        onBackPressed()
    }
}
