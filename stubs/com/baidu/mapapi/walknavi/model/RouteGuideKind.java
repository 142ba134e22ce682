// Stand-in for Baidu walk-navigation RouteGuideKind (type only; no guidance is produced).
package com.baidu.mapapi.walknavi.model;

public enum RouteGuideKind {
}
