/*
 * Pairs a result text with its id String; getValueId and setValueId read and write the underscore
 * field value_id.
 */
package com.quamevel.bean;

/**
 * One spot-check result option.
 */
public class CheckValueBean {
    private String value;
    private String value_id;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueId() {
        return value_id;
    }

    public void setValueId(String value_id) {
        this.value_id = value_id;
    }
}
