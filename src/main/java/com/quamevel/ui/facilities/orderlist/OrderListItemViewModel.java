/*
 * Holds the ready-to-show values for one order row, copied from an OrderBean by transformEntity;
 * the getters and setters just read and write the fields.
 */
package com.quamevel.ui.facilities.orderlist;

import android.graphics.Color;

import com.quamevel.bean.OrderBean;

public class OrderListItemViewModel {

    private String devName;
    private String devNum;
    private String date;
    private String devStatus;
    /**
     * A colour int already resolved from the bean's colour string, ready to apply to a view.
     */
    private int statusColor;
    private boolean showDetail;
    private String executor;
    private String location;
    private String content;
    private OrderListPresenter mPresenter;

    public OrderListItemViewModel(OrderListPresenter orderListPresenter) {
        mPresenter = orderListPresenter;
    }


    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevNum() {
        return devNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDevStatus() {
        return devStatus;
    }

    public void setDevStatus(String devStatus) {
        this.devStatus = devStatus;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A null bean returns early and leaves every field as it was. Otherwise each field is
     * overwritten, including with null where the bean has null.
     */
    public void transformEntity(OrderBean orderbean) {
        if (orderbean == null) {
            return;
        }
        setDevName(orderbean.getDev_name());
        // Only the order number gets a fixed label prefix; the other strings are copied without
        // change.
        setDevNum("工单号：" + orderbean.getOid());
        setDevStatus(orderbean.getStatus());
        setDate(orderbean.getStart_time());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // which stops the copy partway, with the earlier fields already set.
        setStatusColor(Color.parseColor(orderbean.getColor()));
        setShowDetail(orderbean.isShowDetail());
        setExecutor(orderbean.getExecutor());
        setLocation(orderbean.getLocation());
        setContent(orderbean.getContent());
    }
}
