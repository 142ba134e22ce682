/*
 * Wraps one Baidu map DrivingRouteLine so that a driving route result can be passed around as a
 * single object with get and set access.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DriverBean {
    private DrivingRouteLine drivingRouteLine;

    public DriverBean(DrivingRouteLine drivingRouteLine) {
        this.drivingRouteLine = drivingRouteLine;
    }

    public DrivingRouteLine getDrivingRouteLine() {
        return drivingRouteLine;
    }

    public void setDrivingRouteLine(DrivingRouteLine drivingRouteLine) {
        this.drivingRouteLine = drivingRouteLine;
    }
}
