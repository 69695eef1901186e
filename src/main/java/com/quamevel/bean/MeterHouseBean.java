/*
 * Holds the selection data for a house list. It keeps four lists of ResourceTypeBean entries, for
 * unit, community, building and group, and a map from string keys to lists of HouseBean. Every
 * field starts null and is filled only through its setter. Each setter stores the given reference
 * without copying it, so later changes to that list or map are seen by both the caller and the
 * getter.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/******************************************************************************************
 * 功能:房屋列表
 ******************************************************************************************/
public class MeterHouseBean {
    /* 单元 */
    private ArrayList<ResourceTypeBean> unit;
    /* 小区 */
    private ArrayList<ResourceTypeBean> comm;
    /* 栋 */
    private ArrayList<ResourceTypeBean> building;
    /* 房屋bean集合 */
    private LinkedHashMap<String, ArrayList<HouseBean>> house;
    /* 组 */
    private ArrayList<ResourceTypeBean> group;

    public ArrayList<ResourceTypeBean> getUnit() {
        return unit;
    }

    public void setUnit(ArrayList<ResourceTypeBean> unit) {
        this.unit = unit;
    }

    public ArrayList<ResourceTypeBean> getComm() {
        return comm;
    }

    public void setComm(ArrayList<ResourceTypeBean> comm) {
        this.comm = comm;
    }

    public ArrayList<ResourceTypeBean> getBuilding() {
        return building;
    }

    public void setBuilding(ArrayList<ResourceTypeBean> building) {
        this.building = building;
    }

    public LinkedHashMap<String, ArrayList<HouseBean>> getHouse() {
        return house;
    }

    /**
     * LinkedHashMap keeps its keys in insertion order, so iterating the map from getHouse returns
     * the house groups in the order they were put in.
     */
    public void setHouse(LinkedHashMap<String, ArrayList<HouseBean>> house) {
        this.house = house;
    }

    public ArrayList<ResourceTypeBean> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<ResourceTypeBean> group) {
        this.group = group;
    }
}
