/*
 * Holds three int values, audit, approval and refuse, each defaulting to 0 until set; no method
 * relates or checks them.
 */
package com.quamevel.bean;

public class AuditPermissionBean {
    private int approval;
    private int audit;
    private int refuse;

    public int getAudit() {
        return this.audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getApproval() {
        return this.approval;
    }

    public void setApproval(int approval) {
        this.approval = approval;
    }

    public int getRefuse() {
        return this.refuse;
    }

    public void setRefuse(int refuse) {
        this.refuse = refuse;
    }
}
