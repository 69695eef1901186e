package com.quamevel.bean;

/**
 * A side menu row: category "0" is a group header, "1" a menu entry.
 */
public class MenuItemBean {
    private String name;
    private String category;
    private int state;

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
