/*
 * Describes a warehouse by id and name, with an int locator_flag, a list of item id strings and an
 * ArrayList of ParamBean locators.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A warehouse; locator_flag 1 means a locator must be chosen.
 */
public class StorageHouseBean {
    private int id;
    private String name;
    /**
     * locator_flag is a plain int with no check tying it to the locator list, so a flag of 1 can
     * sit beside a null or empty locator list.
     */
    private int locator_flag;
    private List<String> item_ids;
    private ArrayList<ParamBean> locator;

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

    public int getLocator_flag() {
        return locator_flag;
    }

    public void setLocator_flag(int locator_flag) {
        this.locator_flag = locator_flag;
    }

    public List<String> getItem_ids() {
        return item_ids;
    }

    public void setItem_ids(List<String> item_ids) {
        this.item_ids = item_ids;
    }

    public ArrayList<ParamBean> getLocator() {
        return locator;
    }

    public void setLocator(ArrayList<ParamBean> locator) {
        this.locator = locator;
    }
}
