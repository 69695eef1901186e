/*
 * Mutable holder for one house: a numeric id, then name, location, number, floor, built area and
 * renovation, all as text. Setters store values as given, so numeric-looking fields such as floor
 * or build_area are never parsed or checked here.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * A house.
 */
public class HouseBean implements Serializable {
    private int id;
    private String name;
    private String location;
    /**
     * House number as text, separate from the numeric id.
     */
    private String number;
    private String floor;
    /**
     * Kept as text; a caller that adds up areas must parse it and handle blanks.
     */
    private String build_area;
    private String renovation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBuild_area() {
        return build_area;
    }

    public void setBuild_area(String build_area) {
        this.build_area = build_area;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }
}
