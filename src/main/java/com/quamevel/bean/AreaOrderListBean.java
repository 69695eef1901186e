/*
 * Wraps an int flag and a list of OrderBean entries; the list starts as an empty ArrayList, so
 * getList stays non-null until setList is given null.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Region order list: the both flag and the orders.
 */
public class AreaOrderListBean {
    private int both;
    private List<OrderBean> list = new ArrayList<OrderBean>();

    public int getBoth() {
        return both;
    }

    public void setBoth(int both) {
        this.both = both;
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
