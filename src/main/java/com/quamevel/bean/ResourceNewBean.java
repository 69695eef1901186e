package com.quamevel.bean;

/**
 * Default number, order and location of a new house resource.
 */
public class ResourceNewBean {
    private String number;
    private String order;
    private String location;

    public String getNumber() {
        return number;
    }

    public String getOrder() {
        return order;
    }

    public String getLocation() {
        return location;
    }
}
