// Stand-in for Baidu walk-navigation WalkNaviModeSwitchListener (passed through only).
package com.baidu.platform.comapi.walknavi;

public interface WalkNaviModeSwitchListener {
}
