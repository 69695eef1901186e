/*
 * Groups a list of RouteBean, a list of WorkOrderBean, an int cur_route and a time_range string,
 * with a shallow clone.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteAndWorkOrderBean implements Serializable, Cloneable {
    /**
     * cur_route is a plain int; nothing here checks it against the size of route.
     */
    private int cur_route;
    private ArrayList<RouteBean> route;
    private ArrayList<WorkOrderBean> order;
    private String time_range;
    public String getTime_range() {
        return time_range;
    }

    public void setTime_range(String time_range) {
        this.time_range = time_range;
    }

    /**
     * super.clone is Object's field copy, so the clone shares the route and order lists, and
     * adding to one list changes both beans.
     */
    @Override
    protected RouteAndWorkOrderBean clone() throws CloneNotSupportedException {
        return (RouteAndWorkOrderBean)super.clone();
    }

    public int getCur_route() {
        return cur_route;
    }

    public void setCur_route(int cur_route) {
        this.cur_route = cur_route;
    }

    public ArrayList<RouteBean> getRoute() {
        return route;
    }

    public void setRoute(ArrayList<RouteBean> route) {
        this.route = route;
    }

    public ArrayList<WorkOrderBean> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<WorkOrderBean> order) {
        this.order = order;
    }
}
