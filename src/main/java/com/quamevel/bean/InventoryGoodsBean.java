/*
 * Describes one goods row in an inventory check, with lot, item number, locator, stock, name,
 * size, state and two ids as fields, and inherits an int post_time from ItemBean. Besides the
 * plain accessors it offers clone, which returns a field-by-field copy, so changing a field on the
 * copy leaves the original's fields as they were.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class InventoryGoodsBean extends ItemBean implements Serializable,Cloneable {
    private String state;
    /**
     * chk_num is a String, while chk_id and row_id are ints that read 0 until set.
     */
    private String chk_num;
    private int row_id;
    private String lot_number;
    private String item_num;
    private String inventory;
    private String locator;
    private String item_name;
    private String std_size;
    private int chk_id;


    /**
     * Object.clone copies every field into a new instance, including post_time from ItemBean; the
     * String fields end up shared between the two objects, and Java strings cannot change.
     */
    @Override
    public InventoryGoodsBean clone() {
        try {
            return (InventoryGoodsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }



    public int getRow_id() {
        return row_id;
    }
    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }
    public int getChk_id() {
        return chk_id;
    }
    public void setChk_id(int chk_id) {
        this.chk_id = chk_id;
    }
    public String getItem_name() {
        return item_name;
    }
    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
    public String getStd_size() {
        return std_size;
    }
    public void setStd_size(String std_size) {
        this.std_size = std_size;
    }

    public String getInventory() {
        return inventory;
    }
    public void setInventory(String inventory) {
        this.inventory = inventory;
    }
    public String getLocator() {
        return locator;
    }
    public void setLocator(String locator) {
        this.locator = locator;
    }
    public String getLot_number() {
        return lot_number;
    }
    public void setLot_number(String lot_number) {
        this.lot_number = lot_number;
    }
    public String getItem_num() {
        return item_num;
    }
    public void setItem_num(String item_num) {
        this.item_num = item_num;
    }
    public String getChk_num() {
        return chk_num;
    }
    public void setChk_num(String chk_num) {
        this.chk_num = chk_num;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
}
