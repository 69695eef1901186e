/*
 * Bundles an offer permission, an audit permission and a list of InventoryGoodsBean under res,
 * each behind a plain getter and setter; all three are null until set, so callers must check
 * before use.
 */
package com.quamevel.bean;

import java.util.List;

public class InventoryCheckBean {
    private OfferPermissionBean offer;
    private List<InventoryGoodsBean>res;
    private AuditPermissionBean audit;
    public OfferPermissionBean getOffer() {
        return offer;
    }
    public void setOffer(OfferPermissionBean offer) {
        this.offer = offer;
    }
    public AuditPermissionBean getAudit() {
        return audit;
    }
    public void setAudit(AuditPermissionBean audit) {
        this.audit = audit;
    }
    public List<InventoryGoodsBean> getRes() {
        return res;
    }
    public void setRes(List<InventoryGoodsBean> res) {
        this.res = res;
    }

}
