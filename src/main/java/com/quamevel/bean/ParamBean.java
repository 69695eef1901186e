/*
 * Holds an option as an int id, a display name and a list of string ids; the id reads 0 and the
 * name and list read null until set.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A generic option (warehouse, type, status ...).
 */
public class ParamBean implements Serializable {
    private int id;
    private String name;
    private List<String> item_ids;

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

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<String> getItem_ids() {
        return item_ids;
    }

    public void setItem_ids(List<String> item_ids) {
        this.item_ids = item_ids;
    }
}
