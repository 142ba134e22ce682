// Stand-in for Baidu Search SDK PoiBoundSearchOption.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;

public class PoiBoundSearchOption {
    public String mKeyword;
    public LatLngBounds mBound;
    public int mPageNum, mPageCapacity = 10;
    public PoiBoundSearchOption keyword(String k) { mKeyword = k; return this; }
    public PoiBoundSearchOption bound(LatLngBounds b) { mBound = b; return this; }
    public PoiBoundSearchOption pageNum(int n) { mPageNum = n; return this; }
    public PoiBoundSearchOption pageCapacity(int n) { mPageCapacity = n; return this; }
}
