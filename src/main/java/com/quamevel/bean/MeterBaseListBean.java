/*
 * Wraps a list of MeterBaseDataBean that starts empty, so getData returns null only after
 * setData(null) is called.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class MeterBaseListBean {
    private List<MeterBaseDataBean> data=new ArrayList<>();
    public List<MeterBaseDataBean> getData() {
        return data;
    }

    public void setData(List<MeterBaseDataBean> data) {
        this.data = data;
    }
}
