/*
 * Holds one id and value pair as strings, both null until set.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class ParamLocalBean implements Serializable{

    private String param_id;
    private String value;

    /**
     * getId and setId read and write the field param_id, so the accessor name and the field name
     * differ.
     */
    public String getId() {
        return param_id;
    }

    public void setId(String id) {
        this.param_id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
