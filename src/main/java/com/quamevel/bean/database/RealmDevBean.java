/*
 * Realm model object keyed by the int dev_id, holding a name and a location string with plain
 * getters and setters.
 */
package com.quamevel.bean.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmDevBean extends RealmObject {

    /**
     * As the primary key, dev_id must be unique among stored objects of this class.
     */
    @PrimaryKey
    private int dev_id;
    private String dev_name;
    private String location;

    public int getDev_id() {
        return dev_id;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
