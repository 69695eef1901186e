/*
 * Holds one goods line of a transfer: item id and name, lot, quantity, prices and unit as strings,
 * item_num and two totals as doubles, the send and receive locators, and a linked
 * RcvInventoryBean. Its clone returns null instead of throwing.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class TransferGoodsBean extends ItemBean implements Serializable, Cloneable{
    private int row_id;
    private int item_id;
    private String item_name;
    private String lot_number;
    /**
     * quantity, price and unit_price are strings, while item_num, total_price and total_count are
     * doubles. Nothing here converts or multiplies them, so total_price is not recalculated when
     * price or item_num changes.
     */
    private String quantity;
    private String price;
    private String unit_name;
    private double item_num;

    /**
     * locator, send_locator and rcv_locator are separate strings and rcv_locator_id is a separate
     * int; setting one leaves the others unchanged.
     */
    private String locator;
    private int rcv_locator_id;

    /**
     * The reference is kept as given. Serializing the goods line serializes it too, which works
     * because RcvInventoryBean is Serializable, provided its lists hold serializable items.
     */
    private RcvInventoryBean rcvInventoryBean;
    private String send_locator;
    private String rcv_locator;
    private String unit_price;

    public double getItem_num() {
        return item_num;
    }

    public void setItem_num(double item_num) {
        this.item_num = item_num;
    }

    private double total_price;

    private double total_count;

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public RcvInventoryBean getRcvInventoryBean() {
        return rcvInventoryBean;
    }

    public void setRcvInventoryBean(RcvInventoryBean rcvInventoryBean) {
        this.rcvInventoryBean = rcvInventoryBean;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getLot_number() {
        return lot_number;
    }

    public void setLot_number(String lot_number) {
        this.lot_number = lot_number;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getLocator() {
        return locator;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public int getRcv_locator_id() {
        return rcv_locator_id;
    }

    public void setRcv_locator_id(int rcv_locator_id) {
        this.rcv_locator_id = rcv_locator_id;
    }

    /**
     * Unlike RcvInventoryBean's clone, this one is public and catches CloneNotSupportedException,
     * printing the trace and returning null, so callers must check for null. Nothing here copies
     * rcvInventoryBean, so the copy keeps whatever reference super.clone gave it.
     */
    @Override
    public TransferGoodsBean clone() {
        try {
            return (TransferGoodsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSend_locator() {
        return send_locator;
    }

    public void setSend_locator(String send_locator) {
        this.send_locator = send_locator;
    }

    public String getRcv_locator() {
        return rcv_locator;
    }

    public void setRcv_locator(String rcv_locator) {
        this.rcv_locator = rcv_locator;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getTotal_count() {
        return total_count;
    }

    public void setTotal_count(double total_count) {
        this.total_count = total_count;
    }
}
