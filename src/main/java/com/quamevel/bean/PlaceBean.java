/*
 * Carries one place as an int id, a name and an NFC code string, each read and written through a
 * plain getter and setter with no checks.
 */
package com.quamevel.bean;

/**
 * A patrol place.
 */
public class PlaceBean {
    private int place_id;
    private String place_name;
    private String nfc_code;

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getNfc_code() {
        return nfc_code;
    }

    public void setNfc_code(String nfc_code) {
        this.nfc_code = nfc_code;
    }
}
