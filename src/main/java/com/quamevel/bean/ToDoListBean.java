package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class ToDoListBean extends ListBean<ToDoBean,ToDoListBean> {
    private List<ToDoBean> data = new ArrayList<>();

    public List<ToDoBean> getData() {
        return data;
    }

    public void setData(List<ToDoBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public ToDoBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    public List<ToDoBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(ToDoListBean resultBean) {
        // A null or empty result returns early, so the stored list and total_number stay as they
        // were.
        if (resultBean == null || resultBean.getSize() == 0)
            return;
        getItemList().addAll(0, resultBean.getItemList());
        setTotal_number(resultBean.getTotal_number());
    }

    @Override
    public void addOldData(ToDoListBean resultBean) {
        if (resultBean == null || resultBean.getSize() == 0) return;
        getItemList().addAll(resultBean.getItemList());
        setTotal_number(resultBean.getTotal_number());
    }

    /**
     * Clearing comes first, so calling this with the bean itself empties it rather than leaving it
     * unchanged.
     */
    public void replaceData(ToDoListBean resultBean) {
        if (resultBean == null)
            return;
        getItemList().clear();
        getItemList().addAll(resultBean.getItemList());
        setTotal_number(resultBean.getTotal_number());
    }

    public ToDoListBean copy() {
        ToDoListBean result = new ToDoListBean();
        result.replaceData(this);
        return result;
    }
}
