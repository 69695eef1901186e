/*
 * Wraps a list of CheckHistoryBean items; the list stays null until setData runs.
 */
package com.quamevel.bean;

import java.util.List;

public class CheckHistoryListBean {
    private List<CheckHistoryBean> data;

    public List<CheckHistoryBean> getData() {
        return this.data;
    }

    public void setData(List<CheckHistoryBean> data) {
        this.data = data;
    }
}
