/*
 * Holds two string ids, area_id and community_id, with plain accessors and no validation or
 * defaults.
 */
package com.quamevel.bean;

public class EnvNfcOrderBean {
    private String area_id;
    private String community_id;

    public String getArea_id() {
        return this.area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCommunity_id() {
        return this.community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }
}
