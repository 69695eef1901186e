/*
 * Merges pages of InventoryGoodsBean into one list held on top of ListBean, and updates the
 * inherited total_number on each merge. New pages go to the front, older pages go to the back
 * without their first row, and the replace methods swap out the whole contents.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class InventoryGoodsListBean extends ListBean< InventoryGoodsBean, InventoryGoodsListBean>{
    private List<InventoryGoodsBean> data = new ArrayList<>();


    public List<InventoryGoodsBean> getData() {
        return data;
    }

    public void setData(List<InventoryGoodsBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public InventoryGoodsBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    public List<InventoryGoodsBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(InventoryGoodsListBean inventoryGoodsListBean) {
        // A null or empty page changes nothing; otherwise the page goes in at index 0 in its own
        // order, so [c,d] plus a new [a,b] gives [a,b,c,d].
        if (inventoryGoodsListBean==null||inventoryGoodsListBean.getSize()==0)
            return;
        getItemList().addAll(0,inventoryGoodsListBean.getItemList());
        setTotal_number(inventoryGoodsListBean.getTotal_number());
    }

    @Override
    public void addOldData(InventoryGoodsListBean inventoryGoodsListBean) {
        // the first item of the older page is skipped
        if (inventoryGoodsListBean==null||inventoryGoodsListBean.getSize()<=1)
            return;
        // A page [x,y,z] appends y and z; a page of one item changes nothing.
        getItemList().addAll(inventoryGoodsListBean.getItemList().subList(1,inventoryGoodsListBean.getSize()));
        setTotal_number(inventoryGoodsListBean.getTotal_number());
    }

    public void replaceData(InventoryGoodsListBean m) {
        if (m==null)
            return;
        getItemList().clear();
        getItemList().addAll(m.getItemList());
        setTotal_number(m.getTotal_number());
    }

    public void replaceAddNewData(InventoryGoodsListBean m) {
        // Clearing comes before the null check, so null empties the list but keeps the old total.
        getItemList().clear();
        if (m==null)
            return;
        getItemList().addAll(m.getItemList());
        setTotal_number(m.getTotal_number());
    }

    public InventoryGoodsListBean copy(){
        InventoryGoodsListBean m=new InventoryGoodsListBean();
        m.replaceData(this);
        return m;
    }
}
