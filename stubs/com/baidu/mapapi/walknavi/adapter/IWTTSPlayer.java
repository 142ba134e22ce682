// Stand-in for Baidu walk-navigation IWTTSPlayer.
package com.baidu.mapapi.walknavi.adapter;

public interface IWTTSPlayer {
    int playTTSText(String text, boolean isPlay);
}
