/*
 * Pages NoticeBean items through the ListBean contract. The list starts empty, so getSize is 0
 * before any data arrives. Each merge copies the incoming page's total rather than adding to it.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class NoticeListBean extends ListBean<NoticeBean, NoticeListBean> {

    private List<NoticeBean> data = new ArrayList<NoticeBean>();

    public NoticeListBean() {
    }

    public List<NoticeBean> getData() {
        return data;
    }

    public void setData(List<NoticeBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public NoticeBean getItem(int position) {
        return this.getData().get(position);
    }

    /**
     * 获取数据集
     */
    @Override
    public List<NoticeBean> getItemList() {
        return this.getData();
    }

    /**
     * 更新数据集(上翻)
     *
     * @param newb
     */
    @Override
    public void addNewData(NoticeListBean newb) {
        // Returning early on null or empty input means an empty page never resets the total.
        if (null == newb || newb.getSize() == 0) {
            return;
        }
        this.getItemList().addAll(0, newb.getItemList());
        this.setTotal_number(newb.getTotal_number());
    }

    /**
     * 更新数据集(下翻)
     *
     * @param oldb
     */
    @Override
    public void addOldData(NoticeListBean oldb) {
        if (null == oldb || oldb.getSize() == 0) {
            return;
        }
        // Appending suits older pages: if this holds [a, b] and receives [c, d], the result is [a,
        // b, c, d], and the total becomes the received page's value.
        this.getItemList().addAll(oldb.getItemList());
        this.setTotal_number(oldb.getTotal_number());
    }

    /**
     * 替换数据(刷新)
     *
     * @param newb
     */
    public void replaceData(NoticeListBean newb) {
        if (null == newb)
            return;
        // Clearing and refilling keeps the same list instance, so code already holding getItemList
        // sees the new items; an empty newb leaves the list empty.
        this.getItemList().clear();
        this.getItemList().addAll(newb.getItemList());
        this.setTotal_number(newb.getTotal_number());
    }

    /**
     * copy builds a new instance through replaceData, which gives it a separate list holding the
     * same NoticeBean objects.
     */
    public NoticeListBean copy() {
        NoticeListBean sub = new NoticeListBean();
        sub.replaceData(this);
        return sub;
    }
}
