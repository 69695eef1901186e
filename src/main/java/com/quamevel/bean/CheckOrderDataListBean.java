/*
 * Pairs a list of CheckOrderBean with a list of CheckValueBean; neither list is created here, so
 * both stay null until set.
 */
package com.quamevel.bean;

import java.util.List;

public class CheckOrderDataListBean {
    private List<CheckOrderBean> list;
    private List<CheckValueBean> value;

    public List<CheckOrderBean> getList() {
        return this.list;
    }

    public void setList(List<CheckOrderBean> list) {
        this.list = list;
    }

    public List<CheckValueBean> getValue() {
        return this.value;
    }

    public void setValue(List<CheckValueBean> value) {
        this.value = value;
    }
}
