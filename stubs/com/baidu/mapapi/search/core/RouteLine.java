// Stand-in for Baidu Search SDK RouteLine: start, terminal, steps, distance (m) and duration (s) of a route.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> extends SerialParcelable {
    private RouteNode starting, terminal;
    private List<T> steps;
    private int distance, duration;
    private String title;
    public RouteNode getStarting() { return starting; }
    public void setStarting(RouteNode n) { starting = n; }
    public RouteNode getTerminal() { return terminal; }
    public void setTerminal(RouteNode n) { terminal = n; }
    public List<T> getAllStep() { return steps; }
    public void setSteps(List<T> s) { steps = s; }
    public int getDistance() { return distance; }
    public void setDistance(int d) { distance = d; }
    public int getDuration() { return duration; }
    public void setDuration(int d) { duration = d; }
    public String getTitle() { return title; }
    public void setTitle(String t) { title = t; }
}
