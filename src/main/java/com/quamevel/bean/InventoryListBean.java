/*
 * Merges pages of InventoryBean into one list held on top of ListBean. New pages are prepended and
 * older pages appended, replaceData swaps out the contents, and copy builds a new list from them;
 * each step carries total_number along.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class InventoryListBean extends ListBean<InventoryBean, InventoryListBean>{
    private List<InventoryBean> data = new ArrayList<>();

    public List<InventoryBean> getData() {
        return data;
    }

    public void setData(List<InventoryBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public InventoryBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    public List<InventoryBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(InventoryListBean inventoryListBean) {
        if (inventoryListBean==null||inventoryListBean.getSize()==0)
            return;
        getItemList().addAll(0,inventoryListBean.getItemList());
        setTotal_number(inventoryListBean.getTotal_number());
    }

    @Override
    public void addOldData(InventoryListBean inventoryListBean) {
        // A null or empty older page changes nothing; otherwise every item is appended, the first
        // one included, so a page [x,y] adds both.
        if (inventoryListBean==null||inventoryListBean.getSize()==0)
            return;
        getItemList().addAll(inventoryListBean.getItemList());
        setTotal_number(inventoryListBean.getTotal_number());
    }

    public void replaceData(InventoryListBean m) {
        if (m==null)
            return;
        getItemList().clear();
        getItemList().addAll(m.getItemList());
        setTotal_number(m.getTotal_number());
    }

    /**
     * The copy gets a new ArrayList holding the same InventoryBean objects and the same
     * total_number.
     */
    public InventoryListBean copy(){
        InventoryListBean m=new InventoryListBean();
        m.replaceData(this);
        return m;
    }
}
