/*
 * Shows the time and distance of the first cycling route in a BikingRouteResult passed through
 * newInstance. Tapping the start button posts a bike navigation launch parameter on the default
 * EventBus. onCreateView reads the result from the arguments, and onActivityCreated then fills the
 * parameter's start and end points from the first route line before the click handler is set. With
 * no result, the texts keep their layout values and the parameter is posted without its points
 * being set.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam
import com.baidu.mapapi.search.route.BikingRouteResult
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil
import org.greenrobot.eventbus.EventBus

class BikeFragment : Fragment() {
    var bikeResult:BikingRouteResult?=null
    /**
     * There is one parameter object per fragment. It is filled once in onActivityCreated, and the
     * same instance is posted on every tap.
     */
    val bikeNaviLaunchParam=BikeNaviLaunchParam()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bikeResult=arguments?.getParcelable("Bike")
        return inflater.inflate(R.layout.fragment_bike, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bikeResult?.let {
            // Only the first route line is used, so routeLines must hold at least one entry.
            val line=it.routeLines[0]
            bikeNaviLaunchParam
                .stPt(line.starting.location)
                .endPt(line.terminal.location)
            view!!.findViewById<TextView>(R.id.tv_time_bike_BikeFrg).text=ParamsUtil.getTime(line.duration)
            view!!.findViewById<TextView>(R.id.tv_distance_bikeFrg).text= ParamsUtil.formatDistance(line.distance)
        }
        view!!.findViewById<TextView>(R.id.tv_start_bikeFrg).setOnClickListener{
            EventBus.getDefault().post(bikeNaviLaunchParam)
        }
    }

    companion object {
        fun newInstance(bikeResult: BikingRouteResult) = BikeFragment().apply {
            arguments = Bundle().apply {
                putParcelable("Bike", bikeResult)
            }
        }
    }
}
