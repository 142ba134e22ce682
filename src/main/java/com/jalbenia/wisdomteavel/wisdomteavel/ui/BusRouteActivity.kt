/*
 * Shows the step-by-step detail of one transit route passed in the intent. The header holds the
 * start and end labels and the route's total time and distance, and the route's steps fill the
 * list rows. onCreate reads the extras, fills the header and builds a footer for the destination.
 * It then binds the adapter and loads allStep into it.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.baidu.mapapi.search.route.TransitRouteLine
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.BusNodeAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import kotlinx.android.synthetic.main.activity_bus_route.*
import kotlinx.android.synthetic.main.item_terminal_layout.view.*

/**
 * 公交各站点详情
 */
class BusRouteActivity : BaseActivity() {
    override fun attachLayoutRes(): Int = R.layout.activity_bus_route
    var mStartPoi: String? = null
    var mEndPoi: String? = null
    lateinit var routeLine:TransitRouteLine
    lateinit var adapter: BusNodeAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStartPoi = intent.getStringExtra("Start")
        mEndPoi = intent.getStringExtra("End")
        // The route extra is required; the non-null assertion throws if it is missing.
        routeLine = intent.getParcelableExtra<TransitRouteLine>("TransitRouteLine")!!
        rw_bus_route.layoutManager = LinearLayoutManager(this)
        adapter = BusNodeAdapter(R.layout.item_bus_detail_layout)
        tv_terminal_BusDetail.text = "终点： " + mEndPoi
        tv_terminal_BusDetail.isSelected = true
        val foot: View = LayoutInflater.from(this).inflate(R.layout.item_terminal_layout, rw_bus_route, false)
        // A missing Start extra means the route begins at the user's own position.
        tv_start_busDetail.text = if (mStartPoi != null) "起点（" + mStartPoi + ")" else "起点(我的位置)"
        tv_time_busDetail.text = ParamsUtil.getTime(routeLine.duration)
        tv_distance_busDetail.text = ParamsUtil.formatDistance(routeLine.distance)
        if (mEndPoi != null) {
            foot.tv_terminal_name_BusDetail.text = "终点（" + mEndPoi + ")"
        }
        tv_sure_busDetail.setOnClickListener {
            finish()
        }
        // The footer is added before the adapter is bound and filled, so it comes after the last
        // step row.
        adapter.addFooterView(foot)
        adapter.bindToRecyclerView(rw_bus_route)
        adapter.setNewData(routeLine.allStep)
    }
}
