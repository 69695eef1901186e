/*
 * Wraps an ArrayList of LocationBean; data has no initializer, so getData returns null until
 * setData runs.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class LocationListBean {
    private ArrayList<LocationBean> data;

    public ArrayList<LocationBean> getData() {
        return data;
    }

    public void setData(ArrayList<LocationBean> data) {
        this.data = data;
    }
}
