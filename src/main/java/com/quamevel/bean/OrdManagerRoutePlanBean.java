package com.quamevel.bean;

/**
 * A route plan in the patrol search conditions.
 */
public class OrdManagerRoutePlanBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
