// Stand-in for Baidu bike-navigation BikeRoutePlanError (type only; planning always succeeds).
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError {
}
