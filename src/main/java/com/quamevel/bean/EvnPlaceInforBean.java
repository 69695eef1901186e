/*
 * Mutable holder that pairs a community name and a place name with a longitude and latitude kept
 * as strings, so any parsing to numbers is left to the caller.
 */
package com.quamevel.bean;

/**
 * Location of an area or device.
 */
public class EvnPlaceInforBean {
    private String community_name;
    private String place_name;
    /**
     * Kept as text, unlike GeoBean's doubles; a blank or malformed value is stored as is.
     */
    private String longitude;
    private String latitude;

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
