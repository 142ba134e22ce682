// Stand-in for Baidu Location SDK LocationClientOption.
package com.baidu.location;

public final class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }
    public boolean openGps;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    public boolean isOpenGps() { return openGps; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }

    public void setEnableSimulateGps(boolean enable) {
    }

    /**
     * Ignored, like setEnableSimulateGps; fixes here never carry an address.
     */
    public void setIsNeedAddress(boolean need) {
    }

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String type) { coorType = type; }
    public int getScanSpan() { return scanSpan; }
    public void setScanSpan(int span) { scanSpan = span; }
}
