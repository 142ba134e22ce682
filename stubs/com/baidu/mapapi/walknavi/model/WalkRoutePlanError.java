// Stand-in for Baidu walk-navigation WalkRoutePlanError (type only; planning always succeeds).
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
}
