/*
 * Mutable holder for one lot of a stock item: a numeric row id, then item count, quantity, price,
 * unit price, unit name, locator and lot number, all as text. Setters store values as given.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * A lot of a stock item.
 */
public class LotBean implements Serializable {
    private int row_id;
    /**
     * Text here, while GoodsBean keeps item_num as a double, so moving a value between them needs
     * parsing.
     */
    private String item_num;
    private String quantity;
    private String price;
    /**
     * Separate from price; nothing here derives either one from the other or from quantity.
     */
    private String unit_price;
    private String unit_name;
    /**
     * Locator as a name string only, without the id that GoodsBean carries.
     */
    private String locator;
    private String lot_number;

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getItem_num() {
        return item_num;
    }

    public void setItem_num(String item_num) {
        this.item_num = item_num;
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

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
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

    public String getLot_number() {
        return lot_number;
    }

    public void setLot_number(String lot_number) {
        this.lot_number = lot_number;
    }
}
