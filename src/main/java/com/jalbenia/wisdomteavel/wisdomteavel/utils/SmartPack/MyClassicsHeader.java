/*
 * Extends the classic pull-to-refresh header to pass each pull-down step to one optional listener.
 * The header's own behavior stays in place because the superclass runs first.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils.SmartPack;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 下拉刷新头，下拉过程中把位移通知给监听者
 */
public class MyClassicsHeader extends ClassicsHeader {

    public interface OnPullingDownListener {
        void onPullingDown(float percent, int offset, int headHeight, int extendHeight);
    }

    /**
     * Holds one listener. Setting another replaces it, and null turns it off.
     */
    private OnPullingDownListener pullingDownListener;

    public MyClassicsHeader(Context context) {
        super(context);
    }

    public void setPullingDownListener(OnPullingDownListener listener) {
        pullingDownListener = listener;
    }

    @Override
    public void onPullingDown(float percent, int offset, int headHeight, int extendHeight) {
        // The superclass updates the header before the listener sees the same values.
        super.onPullingDown(percent, offset, headHeight, extendHeight);
        if (pullingDownListener != null) {
            pullingDownListener.onPullingDown(percent, offset, headHeight, extendHeight);
        }
    }
}
