/*
 * Describes a place by id, name, community name and coordinates, all held as strings and passed
 * through plain getters and setters.
 */
package com.quamevel.bean;

/**
 * Location of a patrol place.
 */
public class PlaceInforBean {
    /**
     * place_id is a String here while PlaceBean keeps place_id as an int, so moving a value
     * between the two needs a conversion.
     */
    private String place_id;
    private String place_name;
    private String community_name;
    /**
     * Longitude and latitude stay text; nothing here parses or range-checks them.
     */
    private String longitude;
    private String latitude;

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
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
