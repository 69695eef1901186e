/*
 * Stores one list of EmailBean and merges paged results into it, copying the total count from each
 * merged page. Newer items are inserted at the front, older items are added at the end minus their
 * first entry, and replaceData overwrites the list's contents.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class EmailListBean extends ListBean<EmailBean, EmailListBean> {
    private List<EmailBean> data = new ArrayList();

    public List<EmailBean> getData() {
        return this.data;
    }

    public void setData(List<EmailBean> data) {
        this.data = data;
    }

    public int getSize() {
        return getData().size();
    }

    public EmailBean getItem(int index) {
        return getData().get(index);
    }

    public List<EmailBean> getItemList() {
        return getData();
    }

    public void addNewData(EmailListBean bean) {
        // An empty or null page returns early, so the total is not reset to that page's value.
        if (bean == null || bean.getSize() == 0) {
            return;
        }
        getItemList().addAll(0, bean.getItemList());
        setTotal_number(bean.getTotal_number());
    }

    public void addOldData(EmailListBean bean) {
        // Drops the first incoming item; with [m1,m2] held and [m2,m3] arriving, the list becomes
        // [m1,m2,m3].
        if (bean != null && bean.getSize() > 1) {
            getItemList().addAll(bean.getItemList().subList(1, bean.getSize()));
            setTotal_number(bean.getTotal_number());
        }
    }

    public void replaceData(EmailListBean bean) {
        if (bean == null) {
            return;
        }
        getItemList().clear();
        getItemList().addAll(bean.getItemList());
        setTotal_number(bean.getTotal_number());
    }

    /**
     * Uses replaceData so the copy has a separate list holding the same EmailBean objects.
     */
    public EmailListBean copy() {
        EmailListBean copy = new EmailListBean();
        copy.replaceData(this);
        return copy;
    }
}
