/*
 * Realm model object holding a longitude and a latitude as strings, which can also be passed
 * through Java serialization or an Android Parcel.
 */
package com.quamevel.bean.database;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import java.io.Serializable;

public class RealmGeoBean extends RealmObject implements Serializable, Parcelable {

    public static final Creator<RealmGeoBean> CREATOR = new Creator<RealmGeoBean>() {
        @Override
        public RealmGeoBean createFromParcel(Parcel source) {
            return new RealmGeoBean(source);
        }

        @Override
        public RealmGeoBean[] newArray(int size) {
            return new RealmGeoBean[size];
        }
    };

    private String lon;  // 经度
    private String lat;  // 纬度

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lon is written before lat, and the Parcel constructor reads them back in that same
        // order. Changing the order on one side alone would swap the two values.
        dest.writeString(lon);
        dest.writeString(lat);
    }

    /**
     * Realm needs a public no-argument constructor on model classes.
     */
    public RealmGeoBean() {}

    protected RealmGeoBean(Parcel in) {
        this.lon = in.readString();
        this.lat = in.readString();
    }
}
