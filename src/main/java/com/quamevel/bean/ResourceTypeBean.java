/*
 * Holds one house resource node as a serializable value with getters and setters for every field,
 * so its id, name, type and edit state can all be changed after it is built.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * A house resource node; type 0 is the root, edit is the local edit state.
 */
public class ResourceTypeBean implements Serializable {
    private int rid;
    private String name;
    private int type;
    /**
     * Starts false, as any boolean field does, until setEdit changes it.
     */
    private boolean edit;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
