package com.quamevel.bean;

/**
 * Push parameters: p is the message type, id the object id.
 */
public class CustomContentBean {
    private String p;
    private int id;

    public String getP() {
        return p;
    }

    public int getId() {
        return id;
    }
}
