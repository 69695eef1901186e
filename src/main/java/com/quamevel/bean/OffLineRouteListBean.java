/*
 * Describes a set of offline routes: a route list, a task list, an integer start and end for the
 * route time range, a text time range, a long creation time and an int cur_route. The
 * getTimeRange/setTimeRange pair and the getTime_range/setTime_range pair both read and write the
 * same time_range field, so a value set through one pair is returned by the other.
 */
package com.quamevel.bean;

import java.util.List;

public class OffLineRouteListBean {

    /**
     * setOrderNmuber assigns without this because its parameter differs from the field only in
     * case, so the two names never clash.
     */
    private int OrderNmuber;
    //路线起始时间
    private int range_start;
    //路线结束时间
    private int range_end;
    /**
     * createTime is a long while range_start and range_end are int, so the two kinds of time
     * values cannot be compared directly without conversion.
     */
    private long createTime;
    private String time_range;
    private List<OffLineRouteBean> route;
    private List<OffLineTaskBean> task;
    private int cur_route;


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrderNmuber() {
        return OrderNmuber;
    }

    public void setOrderNmuber(int orderNmuber) {
        OrderNmuber = orderNmuber;
    }

    public String getTimeRange() {
        return time_range;
    }

    public void setTimeRange(String time_range) {
        this.time_range = time_range;
    }

    public List<OffLineRouteBean> getRoute() {
        return route;
    }

    public void setRoute(List<OffLineRouteBean> route) {
        this.route = route;
    }

    public List<OffLineTaskBean> getTask() {
        return task;
    }

    public void setTask(List<OffLineTaskBean> task) {
        this.task = task;
    }

    public int getRange_start() {
        return range_start;
    }

    public void setRange_start(int range_start) {
        this.range_start = range_start;
    }

    public int getRange_end() {
        return range_end;
    }

    public void setRange_end(int range_end) {
        this.range_end = range_end;
    }

    public String getTime_range() {
        return time_range;
    }

    public void setTime_range(String time_range) {
        this.time_range = time_range;
    }

    public int getCur_route() {
        return cur_route;
    }

    public void setCur_route(int cur_route) {
        this.cur_route = cur_route;
    }
}
