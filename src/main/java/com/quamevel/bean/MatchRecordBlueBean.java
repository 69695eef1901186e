/*
 * Holds one door entry, with a name, key and resource name as strings and kid and door_type as
 * ints, each behind a plain accessor with no checks.
 */
package com.quamevel.bean;

import java.io.Serializable;

public class MatchRecordBlueBean implements Serializable {
    private String door_name;

    private String door_key;
    private String resource_name;
    /**
     * kid and door_type read 0 when never set, so a stored 0 looks the same as a value that was
     * never given.
     */
    private int kid;
    private int door_type;

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }

    public int getDoor_type() {
        return door_type;
    }

    public void setDoor_type(int door_type) {
        this.door_type = door_type;
    }

    public String getDoor_name() {
        return door_name;
    }

    public void setDoor_name(String door_name) {
        this.door_name = door_name;
    }

    public String getResource_name() {
        return resource_name;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public String getDoor_key() {
        return door_key;
    }

    public void setDoor_key(String door_key) {
        this.door_key = door_key;
    }
}
