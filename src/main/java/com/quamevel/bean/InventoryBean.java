/*
 * Mutable holder for one stock-check sheet: a numeric row id, then name, certificate, creation
 * time, status and inventory names as text. Setters store values as given.
 */
package com.quamevel.bean;

/**
 * A stock-check sheet.
 */
public class InventoryBean {
    private int row_id;
    private String name;
    private String certificate;
    /**
     * Creation time as text; no date parsing happens here.
     */
    private String create_time;
    private String status;
    /**
     * Inventory names held in one string; nothing here splits them.
     */
    private String inv_names;

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInv_names() {
        return inv_names;
    }

    public void setInv_names(String inv_names) {
        this.inv_names = inv_names;
    }
}
