package com.quamevel.ui.facilities.devicetype;

/**
 * One row of the device-type list. Type 2 is a device; any other type holds further levels.
 */
public class DeviceTypeItemViewModel {

    private String name;
    private int type;
    private int area_id;
    private int row_id;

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

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }
}
