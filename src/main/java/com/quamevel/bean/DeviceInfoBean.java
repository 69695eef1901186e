/*
 * Holds the full detail of one device as twenty-two mutable String fields, each with a plain
 * getter and setter and no logic. Every value, dates, prices, years and counts included, is kept
 * as text exactly as set, so nothing here validates, converts or formats it. Any field never set
 * stays null. Code that does arithmetic or date comparison on these values must parse them first
 * and must cope with null or non-numeric text, which makes a parse such as Integer.parseInt throw.
 */
package com.quamevel.bean;

/**
 * Device detail (dev_detail).
 */
public class DeviceInfoBean {
    /**
     * dv_id is a String, so two ids match only by equals, not by ==.
     */
    private String dv_id;
    private String name;
    private String dv_type;
    private String code;
    /**
     * start_date, buy_date, take_date and factory_date are separate text fields; none is derived
     * from another.
     */
    private String start_date;
    private String fact_serial;
    private String location;
    private String specifications;
    private String numbers;
    /**
     * parent_code is kept apart from code, and nothing in this class links a device to a parent
     * record.
     */
    private String parent_code;
    private String community_name;
    private String category_name;
    private String buy_date;
    /**
     * buy_price and now_price are both text, so a difference such as "1200" and "900" giving 300
     * is only available after parsing both.
     */
    private String buy_price;
    private String now_price;
    /**
     * warran_year and fixed_year are text as well, so a count such as "5" must be parsed before it
     * is added to a year.
     */
    private String warran_year;
    private String fixed_year;
    private String take_date;
    /**
     * status and health_status are independent Strings, and this class accepts any value for
     * either.
     */
    private String status;
    private String health_status;
    private String factory_date;
    private String model;

    public String getDv_id() {
        return dv_id;
    }

    public void setDv_id(String dv_id) {
        this.dv_id = dv_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDv_type() {
        return dv_type;
    }

    public void setDv_type(String dv_type) {
        this.dv_type = dv_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getFact_serial() {
        return fact_serial;
    }

    public void setFact_serial(String fact_serial) {
        this.fact_serial = fact_serial;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getBuy_date() {
        return buy_date;
    }

    public void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public String getNow_price() {
        return now_price;
    }

    public void setNow_price(String now_price) {
        this.now_price = now_price;
    }

    public String getWarran_year() {
        return warran_year;
    }

    public void setWarran_year(String warran_year) {
        this.warran_year = warran_year;
    }

    public String getFixed_year() {
        return fixed_year;
    }

    public void setFixed_year(String fixed_year) {
        this.fixed_year = fixed_year;
    }

    public String getTake_date() {
        return take_date;
    }

    public void setTake_date(String take_date) {
        this.take_date = take_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHealth_status() {
        return health_status;
    }

    public void setHealth_status(String health_status) {
        this.health_status = health_status;
    }

    public String getFactory_date() {
        return factory_date;
    }

    public void setFactory_date(String factory_date) {
        this.factory_date = factory_date;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
