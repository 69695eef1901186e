/*
 * Holds a cid and a house location as strings, plus a LinkedHashMap from string keys to lists of
 * HouseBean; the LinkedHashMap returns its keys in the order they were first put in.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MeterHistoryBean implements Serializable {
    private String cid;
    private String houseLocation;
    private LinkedHashMap<String,ArrayList<HouseBean>> houseMap;

    public LinkedHashMap<String,ArrayList<HouseBean>> getHouseMap() {
        return houseMap;
    }

    public void setHouseMap(LinkedHashMap<String,ArrayList<HouseBean>> houseMap) {
        this.houseMap = houseMap;
    }
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getHouseLocation() {
        return houseLocation;
    }

    public void setHouseLocation(String houseLocation) {
        this.houseLocation = houseLocation;
    }
}
