/*
 * Keeps a page list of GoodsBean for ListBean paging: addNewData prepends a page, addOldData
 * appends all but the incoming page's first item, replaceData swaps contents, and
 * replaceAddNewData clears before its null check.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsListBean extends ListBean<GoodsBean, GoodsListBean> {


    private List<GoodsBean> data = new ArrayList<GoodsBean>();

    public List<GoodsBean> getData() {
        return data;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public GoodsBean getItem(int i) {
        return getData().get(i);
    }

    @Override
    public List<GoodsBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(GoodsListBean newDataBean) {
        if (newDataBean == null || newDataBean.getSize() == 0) return;
        getItemList().addAll(0, newDataBean.getItemList());
        setTotal_number(newDataBean.getTotal_number());
    }


    @Override
    public void addOldData(GoodsListBean newDataBean) {
        // Pages of size 0 or 1 return early, before total_number is touched: subList(1, size)
        // skips the incoming first item, so [X,A,B] appends only [A,B], and a one-item page would
        // add nothing.
        if (newDataBean == null || newDataBean.getSize() <= 1) return;
        getItemList().addAll(newDataBean.getItemList().subList(1, newDataBean.getSize()));
        setTotal_number(newDataBean.getTotal_number());

    }

    public void replaceData(GoodsListBean newDataBean) {
        if (newDataBean == null) return;
        getItemList().clear();
        getItemList().addAll(newDataBean.getItemList());
        setTotal_number(newDataBean.getTotal_number());
    }

    /**
     * Clears the current items before checking for null, so passing null leaves the list empty
     * with total_number unchanged, whereas replaceData(null) keeps the old items.
     */
    public void replaceAddNewData(GoodsListBean newDataBean) {
        getItemList().clear();
        if (newDataBean == null) return;
        getItemList().addAll(newDataBean.getItemList());
        setTotal_number(newDataBean.getTotal_number());
    }

    /**
     * The copy gets its own list of the same GoodsBean references, as with FlowListBean.copy.
     */
    public GoodsListBean copy() {
        GoodsListBean goodsListBean = new GoodsListBean();
        goodsListBean.replaceData(this);
        return goodsListBean;
    }
}
