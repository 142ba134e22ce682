/*
 * Lists driving route options with each row's duration and distance. The start-navigation view
 * copies the adapter's title onto the chosen route and posts it on the default EventBus. Taps on
 * the route-line view go to the adapter's item-child click listener instead.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.adapter;

import android.view.View;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ParamsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 驾车路线适配器
 */
public class DrivingRouteAdapter extends BaseQuickAdapter<DrivingRouteLine, BaseViewHolder> {
    /**
     * This label is copied onto each route when it is posted, and it is the same for every row.
     */
    String title;
    public DrivingRouteAdapter(int layoutResId, String title) {
        super(layoutResId);
        this.title=title;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrivingRouteLine item) {
        helper.setText(R.id.tv_time_driver_item, ParamsUtil.getTime(item.getDuration()))
                .setText(R.id.tv_distance_driver_item, ParamsUtil.formatDistance(item.getDistance()));
        helper.getView(R.id.tv_item_startNav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is set just before posting, so the subscriber finds it on the event
                // object.
                item.setTitle(title);
                EventBus.getDefault().post(item);
            }
        });
        // Registers this view with BaseQuickAdapter, so its clicks reach any
        // OnItemChildClickListener set on this adapter rather than EventBus.
        helper.addOnClickListener(R.id.tv_line_driver);
    }
}
