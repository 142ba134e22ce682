// Stand-in for SmartRefreshLayout 1.0.x: ClassicsHeader.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context, "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成");
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        onPulling(percent);
    }
}
