/*
 * Pairs two lists of ParamBean, status and types, behind plain accessors; neither has an
 * initializer, so both stay null until set.
 */
package com.quamevel.bean;

import java.util.List;

public class InstockConditionBean {
    private List<ParamBean> status;
    private List<ParamBean> types;

    public List<ParamBean> getStatus() {
        return status;
    }

    public void setStatus(List<ParamBean> status) {
        this.status = status;
    }

    public List<ParamBean> getTypes() {
        return types;
    }

    public void setTypes(List<ParamBean> types) {
        this.types = types;
    }
}
