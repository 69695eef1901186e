package com.quamevel.bean;

/**
 * A resource to bind a door to; type 1 is a project, 2 a building.
 */
public class ResourceSelBean {
    private int rid;
    private int cid;
    private int type;
    private String resource_name;

    public int getRid() {
        return rid;
    }

    public int getCid() {
        return cid;
    }

    public int getType() {
        return type;
    }

    public String getResource_name() {
        return resource_name;
    }
}
