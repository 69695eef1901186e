/*
 * Carries defaults for a new transfer order: a row id, user name, creation time, remark, a list of
 * receiving inventories and an ArrayList of sending inventories as ParamBean entries, exposed only
 * through getters.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Defaults of a new transfer order.
 */
public class TransferAddBean {
    /**
     * There are no setters or constructors here, so the fields stay 0 and null unless they are
     * filled from outside the accessors shown.
     */
    private int row_id;
    private String user_name;
    private String create_time;
    private String remark;
    private List<RcvInventoryBean> rcv_inventory;
    private ArrayList<ParamBean> send_inventory;

    public int getRow_id() {
        return row_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRemark() {
        return remark;
    }

    public List<RcvInventoryBean> getRcv_inventory() {
        return rcv_inventory;
    }

    public ArrayList<ParamBean> getSend_inventory() {
        return send_inventory;
    }
}
