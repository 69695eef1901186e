/*
 * Groups places under one community: its int id and name plus an ArrayList of PlaceBean entries.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * A project and its patrol places.
 */
public class PlaceListBean {
    private int community_id;
    private String community_name;
    private ArrayList<PlaceBean> list;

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

    /**
     * Hands out the stored list itself, so adding or removing places through it changes this bean;
     * it is null until setList is called.
     */
    public ArrayList<PlaceBean> getList() {
        return list;
    }

    public void setList(ArrayList<PlaceBean> list) {
        this.list = list;
    }
}
