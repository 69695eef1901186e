/*
 * Keeps an owner's name, mobile number and address as plain strings with no format checks.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * Registered owner data.
 */
public class RegistrationBean implements Serializable {
    /**
     * All three fields are Strings, which are serializable, so an instance can be written with
     * Java serialization as it stands.
     */
    private String owner_name;
    private String owner_mobile;
    private String address;

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_mobile() {
        return owner_mobile;
    }

    public void setOwner_mobile(String owner_mobile) {
        this.owner_mobile = owner_mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
