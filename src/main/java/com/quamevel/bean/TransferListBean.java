/*
 * Keeps a list of transfer items and merges result pages into it in place. Newer pages go in front
 * and older pages at the end, and the result's total number is taken on each merge that is not
 * skipped.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class TransferListBean extends ListBean<TransferBean, TransferListBean> {

    private List<TransferBean> data = new ArrayList<>();

    public List<TransferBean> getData() {
        return data;
    }

    public void setData(List<TransferBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public TransferBean getItem(int i) {
        return getData().get(i);
    }

    @Override
    public List<TransferBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(TransferListBean result) {
        if (result == null || result.getSize() == 0) {
            return;
        }

        // Result items keep their order ahead of the current ones: [C, D] plus [A, B] gives [A, B,
        // C, D].
        getItemList().addAll(0, result.getItemList());
        setTotal_number(result.getTotal_number());
    }

    @Override
    public void addOldData(TransferListBean result) {
        if (result == null || result.getSize() == 0) {
            return;
        }

        // Every result item is appended, the first included, so a one-item result is enough to
        // merge.
        getItemList().addAll(result.getItemList());
        setTotal_number(result.getTotal_number());
    }

    public void replaceData(TransferListBean result) {
        if (result == null) {
            return;
        }
        getItemList().clear();
        getItemList().addAll(result.getItemList());
        setTotal_number(result.getTotal_number());
    }


    public TransferListBean copy() {
        TransferListBean bean = new TransferListBean();
        bean.replaceData(this);
        return bean;
    }
}
