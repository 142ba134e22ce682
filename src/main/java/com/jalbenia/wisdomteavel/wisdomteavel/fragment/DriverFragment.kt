/*
 * Lists the driving routes of a Baidu map DrivingRouteResult passed in through the fragment
 * arguments, one row per route line. newInstance packs the result and a title into the arguments,
 * and onCreateView reads them back and builds the adapter. onViewCreated then sets up the list and
 * its click handling. Tapping a child view in a row posts the chosen DrivingRouteLine, wrapped in
 * a DriverBean, on the default EventBus for whichever subscriber handles it.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.DrivingRouteAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.bean.DriverBean
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_driver.*
import org.greenrobot.eventbus.EventBus

class DriverFragment : Fragment() {
    lateinit var adapter: DrivingRouteAdapter
    var drivingBean: DrivingRouteResult? = null


    companion object {
        /**
         * The "Driver" and "title" keys must match the reads in onCreateView. A fragment created
         * any other way has null arguments, and onCreateView throws on arguments!!.
         */
        fun newInstance(drivingBean: DrivingRouteResult, title: String): DriverFragment {
            val fragment = DriverFragment()
            val args = Bundle()
            args.putParcelable("Driver", drivingBean)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        val title = arguments!!.getString("title")
        adapter=DrivingRouteAdapter(R.layout.item_route_driver_layout,title)
        drivingBean=arguments.getParcelable("Driver")
        return inflater.inflate(R.layout.fragment_driver, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rw_driver.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rw_driver.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity)
                .color(Color.parseColor("#BBBBBB"))
                .margin(R.dimen.dp_15, R.dimen.dp_15)
                .sizeResId(R.dimen.dp_1)
                .build())
        // If no result was parceled, drivingBean is null and null is passed as the data.
        adapter.setNewData(drivingBean?.routeLines)
        adapter.bindToRecyclerView(rw_driver)
        // The lambda's adapter and view parameters shadow the field and the fragment view.
        // position indexes the route lines given to setNewData.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            EventBus.getDefault().post(DriverBean((adapter.getItem(position) as DrivingRouteLine)))
        }
    }
}
