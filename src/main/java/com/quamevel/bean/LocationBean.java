/*
 * Mutable holder for a chosen province, city and district, each kept as an id string and a name
 * string. The six setters are independent, so nothing here keeps a city consistent with its
 * province, and changing one level leaves the others as they were.
 */
package com.quamevel.bean;

/**
 * The chosen province, city and district.
 */
public class LocationBean {
    private String provinceId;
    private String cityId;
    private String townId;
    /**
     * Stored separately from provinceId; setting one does not update the other.
     */
    private String provinceName;
    private String cityName;
    private String townName;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
