/*
 * Mutable holder for one meter base data entry, with a numeric id, a name and a number kept as
 * text.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * Meter base data (project, type, meter number).
 */
public class MeterBaseDataBean implements Serializable {
    private int id;
    private String name;
    /**
     * Kept as text, so leading zeros or letters survive unchanged.
     */
    private String number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
