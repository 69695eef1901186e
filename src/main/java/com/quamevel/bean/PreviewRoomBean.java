/*
 * Pairs a floor label with an ArrayList of room strings; the list is stored and returned by
 * reference and is null until set.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * One floor of a house preview.
 */
public class PreviewRoomBean {
    private String floor;
    private ArrayList<String> room;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public ArrayList<String> getRoom() {
        return room;
    }

    public void setRoom(ArrayList<String> room) {
        this.room = room;
    }
}
