/*
 * Mutable holder for one stock item line: identity and codes, class, supplier, lot settings, the
 * inventory and locator it sits in (each as a name plus an id), unit, price and quantity text,
 * numeric audit and item counts, local totals and a list of LotBean lots. The clone override gives
 * a shallow copy through Object.clone, so primitive and String fields are independent in the copy
 * but lot_list is shared with the original. Setters store values as given; no field is validated
 * or recomputed here, so total_price and total_count change only when a caller sets them.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A stock item; total_price and total_count are computed locally.
 */
public class GoodsBean implements Serializable, Cloneable {
    private int row_id;
    private int item_id;
    private String item_name;
    private String code;
    private String bar_code;
    private String cls_name;
    private String std_size;
    private String supplier;
    private String remark;
    private String status;
    /**
     * Lot flag as text, stored as given; nothing here ties it to lot_list.
     */
    private String lot_flag;
    private String lot_prefix;
    private String lot_number;
    private String inventory;
    private int inventory_id;
    private String locator;
    private int locator_id;
    private String unit_name;
    /**
     * Price and quantity are text while audit_num and item_num are doubles, so callers must parse
     * before any arithmetic; malformed text is not caught here.
     */
    private String unit_price;
    private String quantity;
    /**
     * Defaults to 0.0 until set.
     */
    private double audit_num;
    private double item_num;
    /**
     * Not derived from unit_price or quantity here; it stays 0.0 until setTotal_price is called.
     */
    private double total_price;
    private double total_count;
    /**
     * Int flag that defaults to 0 when never set.
     */
    private int restrict_fifo;
    /**
     * Shared after clone: both copies point at the same list, so after b = a.clone(),
     * b.getLot_list().add(x) also shows in a, while b.setItem_num(2) leaves a's item_num
     * unchanged.
     */
    private List<LotBean> lot_list;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getCls_name() {
        return cls_name;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public String getStd_size() {
        return std_size;
    }

    public void setStd_size(String std_size) {
        this.std_size = std_size;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLot_flag() {
        return lot_flag;
    }

    public void setLot_flag(String lot_flag) {
        this.lot_flag = lot_flag;
    }

    public String getLot_prefix() {
        return lot_prefix;
    }

    public void setLot_prefix(String lot_prefix) {
        this.lot_prefix = lot_prefix;
    }

    public String getLot_number() {
        return lot_number;
    }

    public void setLot_number(String lot_number) {
        this.lot_number = lot_number;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public int getInventory_id() {
        return inventory_id;
    }

    public void setInventory_id(int inventory_id) {
        this.inventory_id = inventory_id;
    }

    public String getLocator() {
        return locator;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public int getLocator_id() {
        return locator_id;
    }

    public void setLocator_id(int locator_id) {
        this.locator_id = locator_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public double getAudit_num() {
        return audit_num;
    }

    public void setAudit_num(double audit_num) {
        this.audit_num = audit_num;
    }

    public double getItem_num() {
        return item_num;
    }

    public void setItem_num(double item_num) {
        this.item_num = item_num;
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

    public int getRestrict_fifo() {
        return restrict_fifo;
    }

    public void setRestrict_fifo(int restrict_fifo) {
        this.restrict_fifo = restrict_fifo;
    }

    public List<LotBean> getLot_list() {
        return lot_list;
    }

    public void setLot_list(List<LotBean> lot_list) {
        this.lot_list = lot_list;
    }


    /**
     * The covariant return type spares call sites a cast.
     */
    @Override
    public GoodsBean clone() {
        try {
            // Object.clone copies each field value one by one; because the class implements
            // Cloneable, this call does not throw.
            return (GoodsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Only prints the trace and falls through to the null return.
            e.printStackTrace();
        }
        // Reached only after the catch, so a normal clone returns from the try block.
        return null;
    }
}
