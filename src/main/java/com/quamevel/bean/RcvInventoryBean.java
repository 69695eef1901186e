/*
 * Describes one receiving inventory with an int id, an int locator_flag, a name, a list of item id
 * strings and a list of LocatorBean entries, all set through the constructor and changeable later
 * through setters.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.List;

public class RcvInventoryBean implements Serializable, Cloneable{
    private int id;
    private int locator_flag;
    private String name;
    private List<String> item_ids;
    private List<LocatorBean> locator;

    /**
     * Because this constructor is declared, there is no no-argument constructor, so every creation
     * site must pass all five values; both lists are stored by reference.
     */
    public RcvInventoryBean(int id, int locator_flag, String name, List<String> item_ids, List<LocatorBean> locator) {
        this.id = id;
        this.locator_flag = locator_flag;
        this.name = name;
        this.item_ids = item_ids;
        this.locator = locator;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocator_flag() {
        return locator_flag;
    }

    public void setLocator_flag(int locator_flag) {
        this.locator_flag = locator_flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getItem_ids() {
        return item_ids;
    }

    public void setItem_ids(List<String> item_ids) {
        this.item_ids = item_ids;
    }

    public List<LocatorBean> getLocator() {
        return locator;
    }

    public void setLocator(List<LocatorBean> locator) {
        this.locator = locator;
    }


    /**
     * Object.clone copies field by field, so the copy shares item_ids and locator with the
     * original. As the class is Cloneable the exception is not raised, yet callers must still
     * handle it because it is declared.
     */
    @Override
    protected RcvInventoryBean clone() throws CloneNotSupportedException {
        return (RcvInventoryBean)super.clone();
    }
}
