/*
 * Merges pages of StorageBean results for ListBean: addNewData puts new items first, addOldData
 * appends older ones, and replaceData swaps the whole list. Each of these also copies total_number
 * from the incoming bean.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class StorageListBean extends ListBean<StorageBean, StorageListBean> {
    private List<StorageBean> data = new ArrayList<>();

    public List<StorageBean> getData() {
        return data;
    }

    public void setData(List<StorageBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public StorageBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    public List<StorageBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(StorageListBean resultBean) {
        if (resultBean == null || resultBean.getSize() == 0)
            return;
        // Stored [x, y] and incoming [u, v] become [u, v, x, y]; a null or empty result leaves
        // both the list and the total alone.
        getItemList().addAll(0, resultBean.getItemList());
        setTotal_number(resultBean.getTotal_number());
    }

    @Override
    public void addOldData(StorageListBean resultBean) {
        // Unlike the front insert above, every incoming item goes to the end, in its received
        // order.
        if (resultBean == null || resultBean.getSize() == 0) return;
        getItemList().addAll(resultBean.getItemList());
        setTotal_number(resultBean.getTotal_number());
    }

    public void replaceData(StorageListBean resultBean) {
        if (resultBean == null)
            return;
        getItemList().clear();
        getItemList().addAll(resultBean.getItemList());
        setTotal_number(resultBean.getTotal_number());
    }

    /**
     * copy fills a fresh bean through replaceData, so the two lists are separate but the
     * StorageBean objects are shared.
     */
    public StorageListBean copy() {
        StorageListBean result = new StorageListBean();
        result.replaceData(this);
        return result;
    }
}
