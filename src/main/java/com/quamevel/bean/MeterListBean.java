/*
 * Keeps a pageable list of MeterBean items for ListBean. Each merge sets the inherited total from
 * the incoming page. A fresh instance starts with an empty list. addNewData prepends a page,
 * addOldData appends one and replaceData swaps the contents, all on the same list object.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class MeterListBean extends ListBean<MeterBean, MeterListBean> {

    private List<MeterBean> data = new ArrayList<MeterBean>();

    public MeterListBean() {
    }

    public List<MeterBean> getData() {
        return data;
    }

    public void setData(List<MeterBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public MeterBean getItem(int position) {
        return this.getData().get(position);
    }

    /**
     * 获取数据集
     */
    @Override
    public List<MeterBean> getItemList() {
        return this.getData();
    }

    /**
     * 更新数据集(上翻)
     *
     * @param newb
     */
    @Override
    public void addNewData(MeterListBean newb) {
        // A null or empty page returns early and leaves both the items and the total as they were.
        if (null == newb || newb.getSize() == 0) {
            return;
        }
        // Inserting at index 0 keeps page order: if this holds [c, d] and receives [a, b], the
        // result is [a, b, c, d].
        this.getItemList().addAll(0, newb.getItemList());
        this.setTotal_number(newb.getTotal_number());
    }

    /**
     * 更新数据集(下翻)
     *
     * @param oldb
     */
    @Override
    public void addOldData(MeterListBean oldb) {
        if (null == oldb || oldb.getSize() == 0) {
            return;
        }
        this.getItemList().addAll(oldb.getItemList());
        this.setTotal_number(oldb.getTotal_number());
    }

    /**
     * 替换数据(刷新)
     *
     * @param newb
     */
    public void replaceData(MeterListBean newb) {
        if (null == newb)
            return;
        this.getItemList().clear();
        this.getItemList().addAll(newb.getItemList());
        this.setTotal_number(newb.getTotal_number());
    }

    public MeterListBean copy() {
        // The copy gets its own ArrayList, so adding or removing items on it leaves this list
        // alone, but both lists hold the same MeterBean objects.
        MeterListBean sub = new MeterListBean();
        sub.replaceData(this);
        return sub;
    }
}
