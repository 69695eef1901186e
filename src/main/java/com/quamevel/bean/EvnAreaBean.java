/*
 * Mutable holder for one environment area, with a numeric id, a display name and an NFC binding
 * string, each with a plain getter and setter and no checks.
 */
package com.quamevel.bean;

/**
 * An environment area.
 */
public class EvnAreaBean {
    private int area_id;
    private String area_name;
    /**
     * Stored as given; nothing here checks its format or whether it is empty.
     */
    private String nfc_bind;

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getNfc_bind() {
        return nfc_bind;
    }

    public void setNfc_bind(String nfc_bind) {
        this.nfc_bind = nfc_bind;
    }
}
