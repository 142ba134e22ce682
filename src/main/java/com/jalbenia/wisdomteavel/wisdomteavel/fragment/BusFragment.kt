/*
 * Lists the transit route lines of a TransitRouteResult passed in through newInstance, along with
 * start and end names, and opens BusRouteActivity for the tapped line. onCreateView reads all
 * three arguments and creates the adapter. onActivityCreated then sets up the list's layout and
 * divider, fills the adapter and attaches it. The start and end names go unchanged from the
 * arguments into the extras of the opened activity.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.search.route.TransitRouteLine
import com.baidu.mapapi.search.route.TransitRouteResult
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.adapter.BusAdapter
import com.jalbenia.wisdomteavel.wisdomteavel.ui.BusRouteActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import org.jetbrains.anko.startActivity

class BusFragment : Fragment() {

    var mRouteResult: TransitRouteResult?=null
    var mStartName:String?=null
    var mEndName:String?=null
    lateinit var adapter: BusAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // arguments must be present, as newInstance sets them, or this throws. The result and the
        // names can still be null inside the bundle.
        mRouteResult = arguments!!.getParcelable("Bus")
        mStartName=arguments!!.getString("StartPoi")
        mEndName=arguments!!.getString("EndPoi")
        adapter= BusAdapter(R.layout.item_bus_route_layout)
        return inflater.inflate(R.layout.fragment_bus, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.rw_bus).layoutManager=
            LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
        view!!.findViewById<RecyclerView>(R.id.rw_bus).addItemDecoration(
            HorizontalDividerItemDecoration
                .Builder(activity)
                .color(Color.parseColor("#BBBBBB"))
                .margin(R.dimen.dp_15,R.dimen.dp_15)
                .sizeResId(R.dimen.dp_1)
                .build())
        // With no route result, the adapter is bound without any data set.
        mRouteResult?.let {
            adapter.setNewData(it.routeLines)
        }
        adapter.bindToRecyclerView(view!!.findViewById(R.id.rw_bus))
            // The tapped item is cast to TransitRouteLine and sent with the names under the keys
            // Start and End. Both names must be non-null here, or the tap throws.
            adapter.setOnItemClickListener { adapter1, view, position ->
                activity!!
                   .startActivity<BusRouteActivity>(
                   Pair("TransitRouteLine",adapter1.getItem(position) as TransitRouteLine),
                   Pair("Start", mStartName!!),
                   Pair("End", mEndName!!))
            }

    }
    companion object {
        /**
         * The keys Bus, StartPoi and EndPoi must match the ones read in onCreateView.
         */
        fun newInstance(transitRouteResult: TransitRouteResult,startPoiInfo:String,endPoiInfo:String) = BusFragment().apply {
            arguments = Bundle().apply {
                putParcelable("Bus",transitRouteResult)
                putString("StartPoi",startPoiInfo)
                putString("EndPoi",endPoiInfo)
            }
        }
    }
}
