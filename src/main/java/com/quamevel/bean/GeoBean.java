/*
 * Mutable holder for one latitude and longitude fix stored as doubles.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * One location fix (latitude, longitude).
 */
public class GeoBean implements Serializable {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    /**
     * The setter name differs from the field: setLatitude writes lat, which getLat reads back.
     */
    public void setLatitude(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLongitude(double lon) {
        this.lon = lon;
    }
}
