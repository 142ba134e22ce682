// Stand-in for Baidu walk-navigation IWEngineInitListener.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();
    void engineInitFail();
}
