/*
 * Holds the fields of one record as a plain bean extending ItemBean: int ids and a status number,
 * a creation time, user name and remark as strings, and two lists, one of ParamBean and one of
 * TransferGoodsBean. Each field has a getter and setter with no checks, so the int fields read 0
 * until set and the String and List fields read null.
 */
package com.quamevel.bean;

import java.util.List;

public class TransferViewBean extends ItemBean {


    private int rcv_invid;
    private int row_id;
    private String create_time;
    private int send_invid;
    private String user_name;
    private int status_id;
    private String remark;
    /**
     * Both lists are stored and returned as given, so callers share them with this object. They
     * are never created here, so code reading them must allow for null.
     */
    private List<ParamBean> inventories;
    private List<TransferGoodsBean> items;

    public int getRcv_invid() {
        return rcv_invid;
    }

    public void setRcv_invid(int rcv_invid) {
        this.rcv_invid = rcv_invid;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getSend_invid() {
        return send_invid;
    }

    public void setSend_invid(int send_invid) {
        this.send_invid = send_invid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ParamBean> getInventories() {
        return inventories;
    }

    public void setInventories(List<ParamBean> inventories) {
        this.inventories = inventories;
    }

    public List<TransferGoodsBean> getItems() {
        return items;
    }

    public void setItems(List<TransferGoodsBean> items) {
        this.items = items;
    }
}
