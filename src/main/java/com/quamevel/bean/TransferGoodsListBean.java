/*
 * Keeps a list of transfer goods items and merges result pages into it in place: newer pages go in
 * front, older pages go at the end without their first item, and each merge also takes the
 * result's total number.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class TransferGoodsListBean extends ListBean<TransferGoodsBean, TransferGoodsListBean> {

    private List<TransferGoodsBean> data = new ArrayList<>();

    public List<TransferGoodsBean> getData() {
        return data;
    }

    public void setData(List<TransferGoodsBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public TransferGoodsBean getItem(int i) {
        return getData().get(i);
    }

    @Override
    public List<TransferGoodsBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(TransferGoodsListBean result) {
        if (result == null || result.getSize() == 0) {
            return;
        }

        getItemList().addAll(0, result.getItemList());
        setTotal_number(result.getTotal_number());

    }

    @Override
    public void addOldData(TransferGoodsListBean result) {
        // One item or fewer adds nothing. From result [X, A, B] only A and B are appended, so [P]
        // becomes [P, A, B].
        if (result == null || result.getSize() <= 1) {
            return;
        }
        getItemList().addAll(result.getItemList().subList(1, result.getSize()));
        setTotal_number(result.getTotal_number());

    }

    public void replaceData(TransferGoodsListBean result) {
        if (result == null) {
            return;
        }
        getItemList().clear();
        getItemList().addAll(result.getItemList());
        setTotal_number(result.getTotal_number());

    }

    public void replaceAddNewData(TransferGoodsListBean result) {
        // The list is cleared before the null check, so a null result still empties it and keeps
        // the old total.
        getItemList().clear();
        if (result == null) {
            return;
        }
        getItemList().addAll(result.getItemList());
        setTotal_number(result.getTotal_number());
    }


    public TransferGoodsListBean copy() {
        // The copy gets a fresh list that holds the same item objects.
        TransferGoodsListBean bean = new TransferGoodsListBean();
        bean.replaceData(this);
        return bean;
    }
}
