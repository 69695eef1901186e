/*
 * Pages OrderBean items for ListBean using only the list field: getSize, getItem, the merge
 * methods, clear and copy all act on list. info, param and the nested data bean are plain holders
 * filled through their setters. The merges prepend newer pages, append older ones and copy the
 * incoming total count.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean extends ListBean<OrderBean, OrderListBean> {
    /* Todo:Module Bean */
    private List<OrderBean> list = new ArrayList<OrderBean>();
    private List<OrderBean> info = new ArrayList<OrderBean>();
    /* Detail Page */
    private List<OrderBean> param = new ArrayList<OrderBean>();
    private OrderListBean data;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public List<OrderBean> getInfo() {
        return info;
    }

    public void setInfo(List<OrderBean> info) {
        this.info = info;
    }

    public List<OrderBean> getParam() {
        return param;
    }

    public void setParam(List<OrderBean> param) {
        this.param = param;
    }

    @Override
    public int getSize() {
        return getList().size();
    }

    @Override
    public OrderBean getItem(int position) {
        // Like List.get, this throws IndexOutOfBoundsException for any position outside 0 to
        // getSize() minus 1.
        return this.getList().get(position);
    }

    @Override
    public List<OrderBean> getItemList() {
        return this.getList();
    }

    @Override
    public void addNewData(OrderListBean newb) {
        if (newb == null || newb.getSize() == 0) {
            return;
        }
        this.getItemList().addAll(0, newb.getItemList());
        this.setTotal_number(newb.getTotal_number());
    }

    @Override
    public void addOldData(OrderListBean oldb) {
        if (oldb == null || oldb.getSize() == 0) {
            return;
        }
        this.getItemList().addAll(oldb.getItemList());
        this.setTotal_number(oldb.getTotal_number());
    }

    public OrderListBean getData() {
        return data;
    }

    public void setData(OrderListBean data) {
        this.data = data;
    }

    /**
     * clear empties list but keeps the inherited total, unlike replaceData, which also sets the
     * total.
     */
    public void clear() {
        getList().clear();
    }

    public void replaceData(OrderListBean newb) {
        if (null == newb)
            return;
        // An empty newb still clears list, so a refresh that returns no rows leaves no items.
        this.getItemList().clear();
        this.getItemList().addAll(newb.getItemList());
        this.setTotal_number(newb.getTotal_number());
    }

    public OrderListBean copy() {
        OrderListBean sub = new OrderListBean();
        sub.replaceData(this);
        return sub;
    }
}
