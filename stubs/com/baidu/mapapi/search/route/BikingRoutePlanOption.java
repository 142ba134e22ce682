// Stand-in for Baidu Search SDK BikingRoutePlanOption.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    public PlanNode mFrom, mTo;
    public BikingRoutePlanOption from(PlanNode n) { mFrom = n; return this; }
    public BikingRoutePlanOption to(PlanNode n) { mTo = n; return this; }
}
