/*
 * Keeps a list of work orders and merges result pages into it in place. Newer pages go in front
 * and older pages at the end, and the result's total number is taken on each merge that is not
 * skipped.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderListBean extends ListBean<WorkOrderBean, WorkOrderListBean> {

    private List<WorkOrderBean> data = new ArrayList<>();

    public List<WorkOrderBean> getData() {
        return data;
    }

    public void setData(List<WorkOrderBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public WorkOrderBean getItem(int i) {
        return getData().get(i);
    }

    @Override
    public List<WorkOrderBean> getItemList() {
        return getData();
    }

    @Override
    public void addNewData(WorkOrderListBean result) {
        if(result==null || result.getSize()==0){
            return;
        }

        getItemList().addAll(0, result.getItemList());
        setTotal_number(result.getTotal_number());

    }

    @Override
    public void addOldData(WorkOrderListBean result) {
        // A page of one item adds nothing, since its first item is always dropped: [X, A] appends
        // only A.
        if(result==null || result.getSize()<=1){
            return;
        }
        getItemList().addAll(result.getItemList().subList(1, result.getSize()));
        setTotal_number(result.getTotal_number());

    }

    public void replaceData(WorkOrderListBean result) {
        if(result==null){
            return;
        }
        getItemList().clear();
        getItemList().addAll(result.getItemList());
        setTotal_number(result.getTotal_number());

    }


    /**
     * The copy holds a new list with the same WorkOrderBean objects, so edits to an item show in
     * both.
     */
    public WorkOrderListBean copy() {
        WorkOrderListBean bean = new WorkOrderListBean();
        bean.replaceData(this);
        return bean;
    }
}
