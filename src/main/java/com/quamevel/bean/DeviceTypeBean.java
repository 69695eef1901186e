/*
 * Holds one tree entry with ids, a name, an NFC binding text and an int type, all mutable through
 * plain accessors. row_id and area_id are ints starting at 0, so an unset id reads as 0.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * A device category or device; type 2 is a device.
 */
public class DeviceTypeBean implements Serializable {
    private int row_id;
    private int area_id;
    private String name;
    /**
     * nfc_bind is a String and stays null when never set.
     */
    private String nfc_bind;
    private int type;

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNfc_bind() {
        return nfc_bind;
    }

    public void setNfc_bind(String nfc_bind) {
        this.nfc_bind = nfc_bind;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
