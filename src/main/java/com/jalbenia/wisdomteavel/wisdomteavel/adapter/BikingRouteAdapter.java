/*
 * Lists cycling route options, one row per BikingRouteLine, each showing its duration and
 * distance. Tapping a row's start-navigation view posts that route on the default EventBus, so a
 * subscriber can act on the chosen route.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter;

import android.view.View;

import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class BikingRouteAdapter extends BaseQuickAdapter<BikingRouteLine, BaseViewHolder> {

    private BikeNaviLaunchParam bikeNaviLaunchParam;

    public BikingRouteAdapter(int layoutResId) {
        super(layoutResId);
        bikeNaviLaunchParam = new BikeNaviLaunchParam();
    }

    @Override
    protected void convert(BaseViewHolder helper, BikingRouteLine item) {
        // ParamsUtil turns the route's duration and distance into display text. The view IDs match
        // DrivingRouteAdapter's, so either adapter can bind a layout that has them.
        helper.setText(R.id.tv_time_driver_item, ParamsUtil.getTime(item.getDuration()))
                .setText(R.id.tv_distance_driver_item, ParamsUtil.formatDistance(item.getDistance()));
        helper.getView(R.id.tv_item_startNav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route object itself is the event, so subscribers receive it by its
                // BikingRouteLine type.
                EventBus.getDefault().post(item);
            }
        });

    }


}
