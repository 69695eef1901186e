/*
 * Holds one list of ContactsBean and merges later pages into it, updating the inherited total
 * count from each merged page. addNewData prepends, addOldData appends and replaceData swaps in
 * the contents; copy builds a new bean whose list shares the same element objects.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class ContactsListBean extends ListBean<ContactsBean, ContactsListBean> {
    private List<ContactsBean> data = new ArrayList();

    public List<ContactsBean> getData() {
        return this.data;
    }

    public void setData(List<ContactsBean> data) {
        this.data = data;
    }

    public int getSize() {
        return getData().size();
    }

    public ContactsBean getItem(int index) {
        return getData().get(index);
    }

    public List<ContactsBean> getItemList() {
        return getData();
    }

    public void addNewData(ContactsListBean bean) {
        // A null or empty page changes nothing, including the total.
        if (bean == null || bean.getSize() == 0) {
            return;
        }
        getItemList().addAll(0, bean.getItemList());
        setTotal_number(bean.getTotal_number());
    }

    public void addOldData(ContactsListBean bean) {
        // Skips the incoming first item; with current [a,b] and incoming [b,c,d] the result is
        // [a,b,c,d]. A one-item page adds nothing and leaves the total unchanged.
        if (bean != null && bean.getSize() > 1) {
            getItemList().addAll(bean.getItemList().subList(1, bean.getSize()));
            setTotal_number(bean.getTotal_number());
        }
    }

    public void replaceData(ContactsListBean bean) {
        if (bean == null) {
            return;
        }
        // Clears before adding, so the result holds exactly the incoming items.
        getItemList().clear();
        getItemList().addAll(bean.getItemList());
        setTotal_number(bean.getTotal_number());
    }

    public ContactsListBean copy() {
        ContactsListBean copy = new ContactsListBean();
        copy.replaceData(this);
        return copy;
    }
}
