// Stand-in for the Baidu location SDK (com.baidu.location): one fix, built by LocationClient from
// Android's own android.location.Location (and, when asked for, android.location.Geocoder's address).
package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

/**
 * Fields come only from an Android Location and, when set, a Geocoder Address, not from Baidu's
 * positioning service as in the Baidu SDK. So getLocType gives only TypeNone, TypeGpsLocation or
 * TypeNetWorkLocation, and getCityCode and getBuildingID always return null because nothing here
 * sets them.
 */
public class BDLocation {

    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeNone;
    private double latitude;
    private double longitude;
    private double altitude;
    private float direction;
    private float radius;
    private String addrStr;
    private String countryCode;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    private String buildingID;
    private String buildingName;

    public BDLocation() {
    }

    BDLocation(Location location) {
        this.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? TypeGpsLocation : TypeNetWorkLocation;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.altitude = location.getAltitude();
        this.direction = location.getBearing();
        this.radius = location.getAccuracy();
    }

    void setAddress(Address address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            sb.append(address.getAddressLine(i));
        }
        this.addrStr = sb.toString();
        this.countryCode = address.getCountryCode();
        this.country = address.getCountryName();
        this.province = address.getAdminArea();
        this.city = address.getLocality();
        this.district = address.getSubLocality();
        this.street = address.getThoroughfare();
        this.streetNumber = address.getSubThoroughfare();
        this.buildingName = address.getFeatureName();
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getBuildingID() {
        return buildingID;
    }

    public String getBuildingName() {
        return buildingName;
    }
}
