/*
 * Groups five lists of ResourceTypeBean, named unit, comm, building, house and group, each with a
 * getter and setter that pass the list reference through unchanged. It is not Serializable and has
 * no initializers, so every list is null until set. The five lists are independent, and nothing
 * here links an entry in one to another.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class HouseMessageBean {

    private ArrayList<ResourceTypeBean> unit;
    private ArrayList<ResourceTypeBean> comm;
    private ArrayList<ResourceTypeBean> building;
    private ArrayList<ResourceTypeBean> house;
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

    public ArrayList<ResourceTypeBean> getHouse() {
        return house;
    }

    public void setHouse(ArrayList<ResourceTypeBean> house) {
        this.house = house;
    }

    public ArrayList<ResourceTypeBean> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<ResourceTypeBean> group) {
        this.group = group;
    }
}
