/*
 * Mutable holder for one house search hit, with name, number and location text, each with a plain
 * getter and setter.
 */
package com.quamevel.bean;

/**
 * A house resource search result.
 */
public class HouseSourceBean {
    private String name;
    /**
     * Kept as text, so leading zeros or letters survive unchanged.
     */
    private String number;
    private String location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
