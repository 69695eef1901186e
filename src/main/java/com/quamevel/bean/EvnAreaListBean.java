/*
 * Groups one community's id and name with the EvnAreaBean entries that belong to it; the setters
 * store values as given, so the list may be null or empty.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * A project and its environment areas.
 */
public class EvnAreaListBean {
    private int community_id;
    private String community_name;
    private ArrayList<EvnAreaBean> list;

    public int getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public ArrayList<EvnAreaBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen through
     * getList.
     */
    public void setList(ArrayList<EvnAreaBean> list) {
        this.list = list;
    }
}
