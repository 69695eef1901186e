/*
 * Stores a named point whose latitude and longitude are kept as strings, so callers must parse
 * them before any numeric use; nothing here checks or converts them.
 */
package com.quamevel.bean;

/**
 * Coordinates of a place.
 */
public class PlaceCoordinate {
    private String latitude;
    private String longitude;
    private String name;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
