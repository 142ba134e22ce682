// Stand-in for Baidu Search SDK VehicleInfo: the vehicle of a transit step.
package com.baidu.mapapi.search.core;

import java.io.Serializable;

public class VehicleInfo implements Serializable {
    private final String title;
    public VehicleInfo(String title) { this.title = title; }
    public String getTitle() { return title; }
}
