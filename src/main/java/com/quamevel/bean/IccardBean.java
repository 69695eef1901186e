/*
 * Holds one IC card record as six strings, each with a plain getter and setter and no checks, so
 * the start and end times stay as the text they were given and are never parsed or compared here.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * IC卡bean
 */
public class IccardBean implements Serializable {
    //卡号
    private String card_number;
    //开始时间
    private String signup_time;
    //结束时间
    private String end_time;
    //车牌号
    private String plate_number;
    //分类
    private String category_name;
    //车位号
    private String parking;

    /**
     * Setters store the value as given: null or empty strings pass straight through, and the
     * matching getter returns them unchanged.
     */
    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setSignup_time(String signup_time) {
        this.signup_time = signup_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getSignup_time() {
        return signup_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getParking() {
        return parking;
    }
}
