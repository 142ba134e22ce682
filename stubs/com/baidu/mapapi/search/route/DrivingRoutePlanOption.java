// Stand-in for Baidu Search SDK DrivingRoutePlanOption.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public PlanNode mFrom, mTo;
    public DrivingRoutePlanOption from(PlanNode n) { mFrom = n; return this; }
    public DrivingRoutePlanOption to(PlanNode n) { mTo = n; return this; }
}
