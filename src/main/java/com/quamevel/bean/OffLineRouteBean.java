/*
 * Read-only offline route with an id, a name and its list of OffLineOrderBean orders, exposed
 * through getters only.
 */
package com.quamevel.bean;

import java.util.List;

/**
 * An offline patrol route and its orders.
 */
public class OffLineRouteBean {
    private int id;
    private String name;
    private List<OffLineOrderBean> order;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<OffLineOrderBean> getOrder() {
        return order;
    }
}
