// Stand-in for Baidu Search SDK RoutePlanSearch: answers on the main thread with one straight one-step line from start to end (great-circle distance, duration at a speed per mode).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    private interface StepMaker<S> {
        S make(RouteNode entrance, RouteNode exit, String instructions);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }
    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) { listener = l; }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean walkingSearch(WalkingRoutePlanOption o) {
        WalkingRouteResult r = new WalkingRouteResult();
        // Duration is the distance divided by a fixed speed in metres per second, so 1200 m
        // walking at 1.2 gives 1000 s; the SDK takes durations from its route service.
        r.lines = plan(r, o.mFrom, o.mTo, 1.2, "步行", new WalkingRouteLine(), WalkingRouteLine.WalkingStep::new);
        return deliver(() -> listener.onGetWalkingRouteResult(r));
    }

    public boolean bikingSearch(BikingRoutePlanOption o) {
        BikingRouteResult r = new BikingRouteResult();
        r.lines = plan(r, o.mFrom, o.mTo, 4, "骑行", new BikingRouteLine(), BikingRouteLine.BikingStep::new);
        return deliver(() -> listener.onGetBikingRouteResult(r));
    }

    public boolean drivingSearch(DrivingRoutePlanOption o) {
        DrivingRouteResult r = new DrivingRouteResult();
        r.lines = plan(r, o.mFrom, o.mTo, 10, "驾车", new DrivingRouteLine(), DrivingRouteLine.DrivingStep::new);
        return deliver(() -> listener.onGetDrivingRouteResult(r));
    }

    public boolean transitSearch(TransitRoutePlanOption o) {
        TransitRouteResult r = new TransitRouteResult();
        r.lines = plan(r, o.mFrom, o.mTo, 6, "乘公交", new TransitRouteLine(), TransitRouteLine.TransitStep::new);
        return deliver(() -> listener.onGetTransitRouteResult(r));
    }

    private boolean deliver(Runnable call) {
        handler.post(() -> { if (listener != null) call.run(); });
        return true;
    }

    private static <S extends RouteStep, L extends RouteLine<S>> List<L> plan(SearchResult r, PlanNode from, PlanNode to, double speed,
                                                                             String mode, L line, StepMaker<S> step) {
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return null;
        }
        RouteNode a = RouteNode.location(from.getLocation()), b = RouteNode.location(to.getLocation());
        int d = (int) Math.round(DistanceUtil.getDistance(a.getLocation(), b.getLocation()));
        List<S> steps = new ArrayList<>();
        steps.add(step.make(a, b, mode + "至终点，全程" + d + "米"));
        line.setStarting(a);
        line.setTerminal(b);
        line.setDistance(d);
        line.setDuration((int) Math.round(d / speed));
        line.setSteps(steps);
        List<L> lines = new ArrayList<>();
        lines.add(line);
        return lines;
    }
}
