// Stand-in for Baidu bike-navigation IBEngineInitListener.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();
    void engineInitFail();
}
