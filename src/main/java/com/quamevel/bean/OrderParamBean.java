/*
 * Holds one order parameter: row id, id, name, category, min and max bounds, default value, result
 * type, an untyped value and a normal flag, plus the local save_value, order_status and select.
 * Setters store values as given, so nothing here checks value against value_min or value_max. The
 * empty constructor leaves every field at its default, and the three-argument one sets only id,
 * name and select.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * An order parameter; save_value, order_status and select are local only.
 */
public class OrderParamBean implements Serializable {
    private String row_id;
    private String id;
    private String name;
    private String category;
    /**
     * Bounds kept as text, so any range check must parse them and handle blanks.
     */
    private String value_min;
    private String value_max;
    private String default_value;
    private String result_type;
    /**
     * Typed as Object, so it may hold text, a number or another type; callers must check the type
     * before casting.
     */
    private Object value;
    /**
     * Text flag; it is not derived from value or the bounds here.
     */
    private String isnormal;
    private String save_value;
    private String order_status;
    /**
     * Int that defaults to 0; it is set directly or by the three-argument constructor.
     */
    private int select;

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getValue_min() {
        return value_min;
    }

    public void setValue_min(String value_min) {
        this.value_min = value_min;
    }

    public String getValue_max() {
        return value_max;
    }

    public void setValue_max(String value_max) {
        this.value_max = value_max;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getIsnormal() {
        return isnormal;
    }

    public void setIsnormal(String isnormal) {
        this.isnormal = isnormal;
    }

    public String getSave_value() {
        return save_value;
    }

    public void setSave_value(String save_value) {
        this.save_value = save_value;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }


    /**
     * Leaves every field null or 0.
     */
    public OrderParamBean() {
    }

    /**
     * Sets id, name and select and leaves all other fields null; for example, new
     * OrderParamBean("5", "Yes", 1) gives getSelect() of 1 and getValue() of null.
     */
    public OrderParamBean(String id, String name, int select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }
}
