/*
 * Read-only whole response of a patrol detail search, with a ret code, a message and a data list.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * Whole response of the patrol detail search.
 */
public class OrdManagerInspeParticListBean {
    private int ret;
    private String msg;
    private ArrayList<OrdManagerInspeParticBean> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<OrdManagerInspeParticBean> getData() {
        return data;
    }
}
