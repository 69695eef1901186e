package com.quamevel.bean;

/**
 * The ret and msg of a whole response body.
 */
public class BaseBean {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
