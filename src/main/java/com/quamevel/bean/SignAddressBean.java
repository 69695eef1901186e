/*
 * Describes a selectable address with a name, address text, double latitude and longitude, and an
 * int isCheck mark.
 */
package com.quamevel.bean;

/**
 * A sign-in address; isCheck is the selection mark.
 */
public class SignAddressBean {
    private String name;
    private String address;
    /**
     * Coordinates are doubles here, unlike the String coordinates in PlaceCoordinate and
     * PlaceInforBean; they read 0.0 until set.
     */
    private double latitude;
    private double longitude;
    /**
     * isCheck is an int, not a boolean, so any int value can be stored; it reads 0 until set.
     */
    private int isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
