/*
 * Holds one spot-check history record as mutable fields with plain getters and setters and no
 * other logic. The fields keep their underscore names, but the accessors for complete_time and
 * check_time use camelCase (getCompleteTime, getCheckTime), so code that maps properties by
 * accessor name sees those two under names that differ from the fields.
 */
package com.quamevel.bean;

/**
 * One of my spot-check records (check_record).
 */
public class CheckHistoryBean {
    private int oid;
    private String status;
    /**
     * status, result and type are free Strings; this class checks no allowed values.
     */
    private String result;
    private String type;
    private String content;
    private String executor;
    /**
     * Times are kept as Strings, so ordering or comparing them requires parsing first.
     */
    private String complete_time;
    private String checker;
    private String check_time;
    /**
     * remark stays null when it was never set.
     */
    private String remark;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getCheckTime() {
        return check_time;
    }

    public void setCheckTime(String check_time) {
        this.check_time = check_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
