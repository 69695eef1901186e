package com.quamevel.bean;

/**
 * A project in the patrol search conditions.
 */
public class OrdManagerCommunityBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
