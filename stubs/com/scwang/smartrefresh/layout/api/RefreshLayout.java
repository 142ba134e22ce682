// Stand-in for SmartRefreshLayout 1.0.x: RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore(int delayed);
}
