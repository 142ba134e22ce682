// Stand-in for Baidu Search SDK WalkingRoutePlanOption.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    public PlanNode mFrom, mTo;
    public WalkingRoutePlanOption from(PlanNode n) { mFrom = n; return this; }
    public WalkingRoutePlanOption to(PlanNode n) { mTo = n; return this; }
}
