/*
 * Merges pages of RouteBean results for ListBean: new results go to the front, older pages are
 * appended, and replaceData or copy take a whole result. Each merge also takes total_number from
 * the incoming bean.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class RouteListBean extends ListBean<RouteBean, RouteListBean> {
    private List<RouteBean> data = new ArrayList<>();

    public List<RouteBean> getData() {
        return data;
    }

    public void setData(List<RouteBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public RouteBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    public List<RouteBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(RouteListBean resultBean) {
        if (resultBean == null || resultBean.getSize() == 0)
            return;
        // addAll at index 0 keeps the incoming order ahead of the current items: [c, d] plus [a,
        // b] gives [a, b, c, d].
        getItemList().addAll(0, resultBean.getItemList());
        setTotal_number(resultBean.getTotal_number());
    }

    @Override
    public void addOldData(RouteListBean resultBean) {
        // Only items from index 1 on are appended, so a result [a, b, c] adds b and c. A result
        // with one item or none changes neither the list nor total_number.
        if (resultBean == null || resultBean.getSize() <= 1) return;
        getItemList().addAll(resultBean.getItemList().subList(1, resultBean.getSize()));
        setTotal_number(resultBean.getTotal_number());
    }

    public void replaceData(RouteListBean resultBean) {
        if (resultBean == null)
            return;
        // The list is cleared before the copy, so resultBean must be a different instance; passing
        // this bean itself would leave it empty.
        getItemList().clear();
        getItemList().addAll(resultBean.getItemList());
        setTotal_number(resultBean.getTotal_number());
    }

    /**
     * The copy gets its own ArrayList holding the same RouteBean objects: adding to or removing
     * from one list leaves the other alone, but edits to an item show in both.
     */
    public RouteListBean copy() {
        RouteListBean result = new RouteListBean();
        result.replaceData(this);
        return result;
    }
}
