/*
 * Holds the display state of one batch-order row. transformEntity fills it from an OrderBean, and
 * the list adapter and its data binding read it. The adapter builds a fresh instance on every
 * bind, so these fields last only as long as that bind and its checkbox listener.
 */
package com.quamevel.ui.facilities.batchorder;

import android.graphics.Color;

import com.quamevel.bean.OrderBean;

public class BatchOrderItemViewModel {
    private String devName;
    private String devNum;
    private String devStatus;
    private String date;
    private int statusColor;
    /**
     * When true, the adapter shows the row as checked and makes the box unclickable.
     */
    private boolean singleDev;
    private boolean isChecked;
    private boolean isNeed;
    public boolean isNeed() {
        return isNeed;
    }

    public void setNeed(boolean need) {
        isNeed = need;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    private boolean isReaded;
    /**
     * The adapter reads this only for rows already read, where it turns the row text green.
     */
    private boolean hssResult;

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

    public boolean isSingleDev() {
        return singleDev;
    }

    public void setSingleDev(boolean singleDev) {
        this.singleDev = singleDev;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setReaded(boolean readed) {
        isReaded = readed;
    }

    public boolean isHssResult() {
        return hssResult;
    }

    public void setHssResult(boolean hssResult) {
        this.hssResult = hssResult;
    }


    public void transformEntity(OrderBean orderBean) {
        // A null order leaves every field at its default.
        if (orderBean == null) return;
        setDevName(orderBean.getDev_name());
        // Uses the same label prefix as the executor screen, so oid 42 shows as the label followed
        // by 42.
        setDevNum("工单号：" + orderBean.getOid());
        setDevStatus(orderBean.getStatus());
        setDate(orderBean.getStart_time());
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, so the
        // order's color must be in a form it accepts, such as "#FF0000".
        setStatusColor(Color.parseColor(orderBean.getColor()));
        setSingleDev(orderBean.isSingleDev());
        setChecked(orderBean.isCheckedItem());
        setNeed(orderBean.isNeed());
        setHssResult(orderBean.isHssResult());
        setReaded(orderBean.isReaded());
    }


}
