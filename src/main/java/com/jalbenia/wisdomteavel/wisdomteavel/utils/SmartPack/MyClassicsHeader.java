package com.jalbenia.wisdomteavel.wisdomteavel.utils.SmartPack;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 下拉刷新头，下拉过程中把位移通知给监听者
 */
public class MyClassicsHeader extends ClassicsHeader {

    public interface OnPullingDownLisener {
        void onPullingDown(float percent, int offset, int headHeight, int extendHeight);
    }

    private OnPullingDownLisener pullingDownLisener;

    public MyClassicsHeader(Context context) {
        super(context);
    }

    public void setPullingDownLisener(OnPullingDownLisener lisener) {
        pullingDownLisener = lisener;
    }

    @Override
    public void onPullingDown(float percent, int offset, int headHeight, int extendHeight) {
        super.onPullingDown(percent, offset, headHeight, extendHeight);
        if (pullingDownLisener != null) {
            pullingDownLisener.onPullingDown(percent, offset, headHeight, extendHeight);
        }
    }
}
