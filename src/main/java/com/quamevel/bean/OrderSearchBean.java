/*
 * Holds the filter criteria for an order search: five lists of OrderParamBean choices, an int
 * n_time and start and end times as text. Values pass in and out unchanged through getters and
 * setters; nothing here validates, defaults or combines them.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing the whole bean only succeeds if the OrderParamBean objects inside its lists are
 * serializable as well.
 */
public class OrderSearchBean implements Serializable {
    private List<OrderParamBean> status;
    private List<OrderParamBean> community;
    private List<OrderParamBean> type;
    private List<OrderParamBean> source_type;
    private List<OrderParamBean> cycle_type;
    private int n_time;
    /**
     * startTime and endTime are kept as given; nothing parses them or checks that the start comes
     * before the end.
     */
    private String startTime;
    private String endTime;

    public List<OrderParamBean> getStatus() {
        return status;
    }

    /**
     * Each list setter keeps the caller's list itself, not a copy, so later changes to that list
     * show through this bean.
     */
    public void setStatus(List<OrderParamBean> status) {
        this.status = status;
    }

    public List<OrderParamBean> getCommunity() {
        return community;
    }

    public void setCommunity(List<OrderParamBean> community) {
        this.community = community;
    }

    public List<OrderParamBean> getType() {
        return type;
    }

    public void setType(List<OrderParamBean> type) {
        this.type = type;
    }

    public List<OrderParamBean> getSource_type() {
        return source_type;
    }

    public void setSource_type(List<OrderParamBean> source_type) {
        this.source_type = source_type;
    }

    public List<OrderParamBean> getCycle_type() {
        return cycle_type;
    }

    public void setCycle_type(List<OrderParamBean> cycle_type) {
        this.cycle_type = cycle_type;
    }

    public int getN_time() {
        return n_time;
    }

    public void setN_time(int n_time) {
        this.n_time = n_time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
