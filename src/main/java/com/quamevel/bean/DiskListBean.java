/*
 * Keeps one list of DiskBean that pages are merged into, with the total count updated from each
 * accepted page. New pages go to the front, older pages go to the end without their first item,
 * and replaceData swaps the contents.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class DiskListBean extends ListBean<DiskBean, DiskListBean> {
    private List<DiskBean> data = new ArrayList();

    public List<DiskBean> getData() {
        return this.data;
    }

    public void setData(List<DiskBean> data) {
        this.data = data;
    }

    public int getSize() {
        return getData().size();
    }

    public DiskBean getItem(int index) {
        return getData().get(index);
    }

    public List<DiskBean> getItemList() {
        return getData();
    }

    public void addNewData(DiskListBean bean) {
        // Ignores null or empty pages, leaving both the list and the total untouched.
        if (bean == null || bean.getSize() == 0) {
            return;
        }
        getItemList().addAll(0, bean.getItemList());
        setTotal_number(bean.getTotal_number());
    }

    public void addOldData(DiskListBean bean) {
        // Starts at index 1; an incoming page of [x,y,z] appends only y and z, and a page of size
        // 1 does nothing.
        if (bean != null && bean.getSize() > 1) {
            getItemList().addAll(bean.getItemList().subList(1, bean.getSize()));
            setTotal_number(bean.getTotal_number());
        }
    }

    public void replaceData(DiskListBean bean) {
        if (bean == null) {
            return;
        }
        getItemList().clear();
        getItemList().addAll(bean.getItemList());
        setTotal_number(bean.getTotal_number());
    }

    /**
     * The new bean gets its own list, but the DiskBean elements are the same objects.
     */
    public DiskListBean copy() {
        DiskListBean copy = new DiskListBean();
        copy.replaceData(this);
        return copy;
    }
}
