/*
 * Serializable plain bean of eight String fields with matching getters and setters. None of them
 * check or convert values, so every field is null until set.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class VisitorMessageBean implements Serializable {

    /**
     * The fields have package access rather than private, so classes in this package can read and
     * write them without the accessors. Ids such as rid and community_id are held as text, not
     * numbers.
     */
    String rid;
    String corp_id;
    String visitor_gender;
    String visitor_name;
    String owner_mobile;
    String owner_name;
    String house_address;
    String community_id;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(String corp_id) {
        this.corp_id = corp_id;
    }

    public String getVisitor_gender() {
        return visitor_gender;
    }

    public void setVisitor_gender(String visitor_gender) {
        this.visitor_gender = visitor_gender;
    }

    public String getVisitor_name() {
        return visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public String getOwner_mobile() {
        return owner_mobile;
    }

    public void setOwner_mobile(String owner_mobile) {
        this.owner_mobile = owner_mobile;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }
}
