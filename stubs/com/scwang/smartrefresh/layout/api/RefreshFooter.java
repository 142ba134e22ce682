// Stand-in for SmartRefreshLayout 1.0.x: RefreshFooter.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);
}
