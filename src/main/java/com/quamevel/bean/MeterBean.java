/*
 * Carries one meter record as a flat set of properties: ids and names for the meter, its category,
 * community and house, previous and current values with their dates, further values under their
 * own field names, and data for a meter change, plus an int post_time from ItemBean. Each value is
 * reached only through a plain getter and setter, and nothing is checked, converted or derived.
 * Several fields are declared among the accessors further down, which Java allows with no change
 * in behavior.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 水电气黑表
 */
public class MeterBean extends ItemBean implements Serializable {
    /**
     * The id fields here are strings, while payment_id further down is an int, so code that
     * compares or looks up ids must use each field's own type.
     */
    private String row_id;
    private String meter_category_id;
    private String meter_category_name;
    private String meter_id;
    private String meter_type_name;
    private String community_id;
    private String community_name;
    private String house_id;
    private String house_address;
    private String account;
    /**
     * last_date is an int but current_date is a String, so comparing the two needs a conversion
     * first; last_data and current_data are both strings and are not parsed here.
     */
    private int last_date;
    private String last_data;
    private String current_date;
    private String current_data;
    private String current_remark;
    /**
     * meter_type and meter_number are set apart from meter_type_name and meter_id, and no accessor
     * keeps them in step.
     */
    private String meter_type;
    private String meter_number;
    private String address;

    /**
     * yongliang and bchd are strings; sccb_date and bccbrq are ints and read 0 until set, the same
     * value that a zero in the data would give.
     */
    private String yongliang;
    private int sccb_date;
    private String fee_type;
    private String bchd;
    private int bccbrq;
    /**
     * community and type are lists of MeterBaseDataBean and are null until set; the setters keep
     * the caller's list itself, so later changes to that list show through the getters.
     */
    private ArrayList<MeterBaseDataBean> community;
    private  ArrayList<MeterBaseDataBean> type;
    private String category_name;

    /**
     * payment_id reads 0 if never set.
     */
    private int payment_id;

    /**
     * is_category is held as a String rather than a boolean, so its value is whatever text was
     * stored.
     */
    private String is_category;

    public String getCurrent_remark() {
        return current_remark;
    }

    public void setCurrent_remark(String current_remark) {
        this.current_remark = current_remark;
    }

    public String getMeter_number() {
        return meter_number;
    }

    public void setMeter_number(String meter_number) {
        this.meter_number = meter_number;
    }

    public String getMeter_category_id() {
        return meter_category_id;
    }

    public void setMeter_category_id(String meter_category_id) {
        this.meter_category_id = meter_category_id;
    }

    public String getMeter_category_name() {
        return meter_category_name;
    }

    public void setMeter_category_name(String meter_category_name) {
        this.meter_category_name = meter_category_name;
    }

    public String getMeter_id() {
        return meter_id;
    }

    public void setMeter_id(String meter_id) {
        this.meter_id = meter_id;
    }

    public String getMeter_type() {
        return meter_type;
    }

    public void setMeter_type(String meter_type) {
        this.meter_type = meter_type;
    }
    public String getMeter_type_name() {
        return meter_type_name;
    }

    public void setMeter_type_name(String meter_type_name) {
        this.meter_type_name = meter_type_name;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public int getLast_date() {
        return last_date;
    }

    public void setLast_date(int last_date) {
        this.last_date = last_date;
    }

    public String getLast_data() {
        return last_data;
    }

    public void setLast_data(String last_data) {
        this.last_data = last_data;
    }

    public ArrayList<MeterBaseDataBean> getCommunity() {
        return community;
    }

    public void setCommunity(ArrayList<MeterBaseDataBean> community) {
        this.community = community;
    }

    public ArrayList<MeterBaseDataBean> getType() {
        return type;
    }

    public void setType(ArrayList<MeterBaseDataBean> type) {
        this.type = type;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public String getCurrent_data() {
        return current_data;
    }

    public void setCurrent_data(String current_data) {
        this.current_data = current_data;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }
    /**
     * time is an int and, like the other int fields, reads 0 until set.
     */
    private  int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
    private String number;
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_category() {
        return is_category;
    }

    public void setIs_category(String is_category) {
        this.is_category = is_category;
    }

    /**
     * fail_id has no initializer, so getFail_id returns null until a list is set.
     */
    private ArrayList<String> fail_id;

    public ArrayList<String> getFail_id() {
        return fail_id;
    }

    public void setFail_id(ArrayList<String> fail_id) {
        this.fail_id = fail_id;
    }

    public int getSccb_date() {
        return sccb_date;
    }

    public void setSccb_date(int sccb_date) {
        this.sccb_date = sccb_date;
    }

    /**
     * getSchd and setSchd work on schd, which is declared below them; the bean property name is
     * schd.
     */
    public String getSchd() {
        return schd;
    }

    public void setSchd(String schd) {
        this.schd = schd;
    }



    private  String schd;

    public String getLastyongliang() {
        return lastyongliang;
    }

    public void setLastyongliang(String lastyongliang) {
        this.lastyongliang = lastyongliang;
    }

    private  String lastyongliang;//上期用量

    public int getBccbrq() {
        return bccbrq;
    }

    public void setBccbrq(int bccbrq) {
        this.bccbrq = bccbrq;
    }

    public String getBchd() {
        return bchd;
    }

    public void setBchd(String bchd) {
        this.bchd = bchd;
    }

    public String getYongliang() {
        return yongliang;
    }

    public void setYongliang(String yongliang) {
        this.yongliang = yongliang;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    /**
     * The accessor names follow the field spelling, so tools that derive property names from
     * getters and setters see opertor and is_comfirm exactly as written.
     */
    public String getOpertor() {
        return opertor;
    }

    public void setOpertor(String opertor) {
        this.opertor = opertor;
    }

    /**
     * is_comfirm is an int and reads 0 until set.
     */
    public int getIs_comfirm() {
        return is_comfirm;
    }

    public void setIs_comfirm(int is_comfirm) {
        this.is_comfirm = is_comfirm;
    }

    private  String opertor;
    private int is_comfirm;


    /**
     * change is an int that reads 0 until set; it is stored apart from the three strings below,
     * and nothing links them.
     */
    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getOldyongliang() {
        return oldyongliang;
    }

    public void setOldyongliang(String oldyongliang) {
        this.oldyongliang = oldyongliang;
    }

    public String getDishu() {
        return dishu;
    }

    public void setDishu(String dishu) {
        this.dishu = dishu;
    }

    public String getChangetime() {
        return changetime;
    }

    public void setChangetime(String changetime) {
        this.changetime = changetime;
    }

    private int change;

    private String oldyongliang;//换表的上次水表读数

    private String dishu;//换表的低舒

    private String changetime;//换表上次抄表时间

}
