/*
 * Holds two string ids, area_id and dv_id, both null until set, with no checks.
 */
package com.quamevel.bean;

public class DeviceNfcOrderBean {
    private String area_id;
    private String dv_id;

    public String getArea_id() {
        return this.area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getDv_id() {
        return this.dv_id;
    }

    public void setDv_id(String dv_id) {
        this.dv_id = dv_id;
    }
}
