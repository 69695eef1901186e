/*
 * Carries two lists of ParamBean, named inventories and status, stored by reference and null until
 * set; the class is not Serializable.
 */
package com.quamevel.bean;

import java.util.List;

public class TransferConditionBean {
    private List<ParamBean> inventories;
    private List<ParamBean> status;

    public List<ParamBean> getInventories() {
        return inventories;
    }

    public void setInventories(List<ParamBean> inventories) {
        this.inventories = inventories;
    }

    public List<ParamBean> getStatus() {
        return status;
    }

    public void setStatus(List<ParamBean> status) {
        this.status = status;
    }
}
