// Stand-in for Baidu Search SDK TransitRoutePlanOption.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    public enum TransitPolicy { EBUS_TIME_FIRST, EBUS_TRANSFER_FIRST }
    public PlanNode mFrom, mTo;
    public String mCityName;
    public TransitPolicy mPolicy = TransitPolicy.EBUS_TIME_FIRST;
    public TransitRoutePlanOption from(PlanNode n) { mFrom = n; return this; }
    public TransitRoutePlanOption to(PlanNode n) { mTo = n; return this; }
    public TransitRoutePlanOption city(String city) { mCityName = city; return this; }
    public TransitRoutePlanOption policy(TransitPolicy policy) { mPolicy = policy; return this; }
}
