/*
 * Keeps a page list of FlowBean for ListBean paging: addNewData prepends a fetched page,
 * addOldData appends one, replaceData swaps the contents, and each copies the other bean's
 * total_number.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class FlowListBean extends ListBean<FlowBean, FlowListBean> {


    private List<FlowBean> data = new ArrayList<FlowBean>();

    public List<FlowBean> getData() {
        return data;
    }

    public void setData(List<FlowBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public FlowBean getItem(int i) {
        return getData().get(i);
    }

    @Override
    public List<FlowBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(FlowListBean newDataBean) {
        // A null or empty page returns early, so total_number keeps its old value in that case as
        // well.
        if (newDataBean == null || newDataBean.getSize() == 0) return;
        // addAll at index 0 keeps the new page's own order ahead of existing items: current [C,D]
        // plus new [A,B] gives [A,B,C,D].
        getItemList().addAll(0, newDataBean.getItemList());
        setTotal_number(newDataBean.getTotal_number());
    }


    @Override
    public void addOldData(FlowListBean newDataBean) {
        if (newDataBean == null || newDataBean.getSize() == 0) return;
        getItemList().addAll(newDataBean.getItemList());
        setTotal_number(newDataBean.getTotal_number());
    }

    /**
     * Unlike the add methods, an empty page still clears the list and copies its total.
     */
    public void replaceData(FlowListBean newDataBean) {
        if (newDataBean == null) return;
        getItemList().clear();
        getItemList().addAll(newDataBean.getItemList());
        setTotal_number(newDataBean.getTotal_number());
    }

    /**
     * copy builds a new list holding the same FlowBean references, so edits to an item show in
     * both, but adding or removing items in one does not affect the other.
     */
    public FlowListBean copy() {
        FlowListBean flowListBean = new FlowListBean();
        flowListBean.replaceData(this);
        return flowListBean;
    }
}
