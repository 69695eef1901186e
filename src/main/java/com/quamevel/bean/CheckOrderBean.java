/*
 * Holds one order to be spot-checked together with the options offered for its result. Fields
 * change through plain getters and setters; getCheck_id keeps the underscore form, while
 * getCompleteTime and getCheckResult use camelCase for complete_time and check_result. value is a
 * list of CheckValueBean options and, like every other object field here, starts null.
 */
package com.quamevel.bean;

import java.util.List;

/**
 * An order to spot-check; check_id, check_result and remark are filled in by the checker.
 */
public class CheckOrderBean {
    private int oid;
    private String status;
    private String type;
    private String content;
    private String executor;
    private String complete_time;
    /**
     * check_id and check_result are Strings, so an unset result reads as null rather than an empty
     * value.
     */
    private String check_id;
    private String check_result;
    private String remark;
    private List<CheckValueBean> value;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getCompleteTime() {
        return complete_time;
    }

    public void setCompleteTime(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public String getCheckResult() {
        return check_result;
    }

    public void setCheckResult(String check_result) {
        this.check_result = check_result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself; changing it changes this order's options.
     */
    public List<CheckValueBean> getValue() {
        return value;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setValue(List<CheckValueBean> value) {
        this.value = value;
    }
}
