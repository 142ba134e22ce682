// Stand-in for SmartRefreshLayout 1.0.x: RefreshInternal (what the layout tells its header and footer).
package com.scwang.smartrefresh.layout.api;

public interface RefreshInternal {
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    int onFinish(RefreshLayout layout, boolean success);
}
