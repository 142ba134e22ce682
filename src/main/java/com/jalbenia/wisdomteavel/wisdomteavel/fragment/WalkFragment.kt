/*
 * Shows the duration and distance of the first walking route from a route result passed in the
 * arguments. On a tap it posts a walking navigation launch parameter on the default EventBus,
 * where another component can pick it up.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil

import org.greenrobot.eventbus.EventBus

class WalkFragment : Fragment() {
    companion object {
        fun newInstance(walkingRouteResult: WalkingRouteResult): WalkFragment {
            val walkFragment = WalkFragment()
            val bundle = Bundle()
            bundle.putParcelable("Walk", walkingRouteResult)
            walkFragment.arguments = bundle
            return walkFragment
        }
    }

    var mWalkingRouteResult: WalkingRouteResult? = null
    /**
     * Created once per fragment and given start and end points only when a route was passed; the
     * click handler posts this same instance either way.
     */
    val walkNaviLaunchParam =WalkNaviLaunchParam()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mWalkingRouteResult = arguments!!.getParcelable("Walk")
        return inflater.inflate(R.layout.fragment_bike, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mWalkingRouteResult!=null)
        {
            // Takes the first route line, so the result must hold at least one.
            val routeLine: WalkingRouteLine = mWalkingRouteResult!!.routeLines[0]
            walkNaviLaunchParam.stPt(routeLine.starting.location).endPt(routeLine.terminal.location)
            view!!.findViewById<TextView>(R.id.tv_time_bike_BikeFrg).text = ParamsUtil.getTime(routeLine.duration)
            view!!.findViewById<TextView>(R.id.tv_distance_bikeFrg).text = ParamsUtil.formatDistance(routeLine.distance)
        }
        view!!.findViewById<TextView>(R.id.tv_start_bikeFrg).setOnClickListener {
            // Delivered to subscribers registered on the default bus for the WalkNaviLaunchParam
            // type.
            EventBus.getDefault().post(walkNaviLaunchParam)
        }
    }

}
