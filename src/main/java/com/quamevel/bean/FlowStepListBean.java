/*
 * Keeps FlowStepBean entries in a list that starts empty and is read and replaced through getData
 * and setData; getSize reports that list's size.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class FlowStepListBean extends ListBean<FlowStepBean, FlowStepListBean> {
    private List<FlowStepBean> data = new ArrayList<FlowStepBean>();

    public List<FlowStepBean> getData() {
        return data;
    }

    /**
     * setData replaces the list reference, so getSize then counts the new list, and after a null
     * argument getSize throws.
     */
    public void setData(List<FlowStepBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public FlowStepBean getItem(int i) {
        return null;
    }

    @Override
    public List<FlowStepBean> getItemList() {
        return null;
    }

    @Override
    public void addNewData(FlowStepListBean newDataBean) {

    }

    @Override
    public void addOldData(FlowStepListBean newDataBean) {

    }
}
