// Stand-in for SmartRefreshLayout 1.0.x: ClassicsFooter.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成");
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
        onPulling(percent);
    }
}
