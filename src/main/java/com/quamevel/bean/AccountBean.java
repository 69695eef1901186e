/*
 * Holds one account record as plain mutable fields, each with a getter and setter, and no logic of
 * its own. Every setter stores the given value or reference as it is, and every getter hands back
 * the stored field, so collection fields are shared with callers rather than copied. Numeric
 * fields start at 0 and object fields at null until set. It implements Serializable, so every
 * object it refers to, including list elements and map contents, must also be serializable when an
 * instance is written out.
 */
package com.quamevel.bean;

import com.quamevel.ui.doors.model.KeysEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Account data: login, user info and unread counts, also the operator/signature items of a flow. JSON keys are the field names.
 */
public class AccountBean implements Serializable {
    /**
     * Nothing in this class checks or clears the session fields, so an old session id stays until
     * setSession_id replaces it.
     */
    private String session_id;
    private int limits;
    /**
     * expire_time is an int whose unit is not fixed here; as an int it cannot go above
     * 2,147,483,647.
     */
    private int expire_time;
    private String user_name;
    private String corp_name;
    private int corp_id;
    private String bind_mobile;
    private String bind_hr;
    private String hr_id;
    private String avatar;
    /**
     * The lists and maps below start null, so code that iterates them must handle null when a
     * value was never set.
     */
    private ArrayList<String> access;
    /**
     * Writing this bean through Java serialization throws NotSerializableException if the
     * KeysEntity elements are not serializable.
     */
    private ArrayList<KeysEntity> door_keys;
    private ArrayList<String> favors;
    private ArrayList<String> menu;
    /**
     * remind and main_open map String keys to String values; this class does not define which keys
     * are present.
     */
    private HashMap<String, String> remind;
    private HashMap<String, String> main_open;
    /**
     * The counters are plain ints starting at 0, and nothing here keeps them from going negative.
     */
    private int unread_sms;
    private int oa_wait_approve;
    private int ps_wait_approve;
    private int oa_notice;
    private ArrayList<String> community;
    /**
     * user_id and uid are separate int fields; setting one never changes the other.
     */
    private int user_id;
    private int reg_step;
    private String account;
    private String real_name;
    /**
     * gender is an int here, while ContactsBean keeps gender as a String, so values moving between
     * the two must be converted.
     */
    private int gender;
    private String tel;
    private String mobile;
    private String address;
    private String address_name;
    private String province;
    private String city;
    private String district;
    /**
     * reg_time is a long, unlike the int expire_time, so it can hold values beyond the int range.
     */
    private long reg_time;
    /**
     * name, img and sign are stored apart from user_name, real_name and avatar and are read and
     * written independently of them.
     */
    private String name;
    private int uid;
    private String img;
    private String sign;
    private String msg;

    public String getSession_id() {
        return session_id;
    }

    /**
     * Replaces the session id outright; passing null leaves the bean with no session id.
     */
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getLimits() {
        return limits;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public int getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(int corp_id) {
        this.corp_id = corp_id;
    }

    public String getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public String getBind_hr() {
        return bind_hr;
    }

    public void setBind_hr(String bind_hr) {
        this.bind_hr = bind_hr;
    }

    public String getHr_id() {
        return hr_id;
    }

    public void setHr_id(String hr_id) {
        this.hr_id = hr_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean.
     */
    public ArrayList<String> getAccess() {
        return access;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * here.
     */
    public void setAccess(ArrayList<String> access) {
        this.access = access;
    }

    public ArrayList<KeysEntity> getDoor_keys() {
        return door_keys;
    }

    public void setDoor_keys(ArrayList<KeysEntity> door_keys) {
        this.door_keys = door_keys;
    }

    public ArrayList<String> getFavors() {
        return favors;
    }

    public void setFavors(ArrayList<String> favors) {
        this.favors = favors;
    }

    public ArrayList<String> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<String> menu) {
        this.menu = menu;
    }

    /**
     * Returns the live map, so a caller's put goes straight into this bean.
     */
    public HashMap<String, String> getRemind() {
        return remind;
    }

    public void setRemind(HashMap<String, String> remind) {
        this.remind = remind;
    }

    public HashMap<String, String> getMain_open() {
        return main_open;
    }

    public void setMain_open(HashMap<String, String> main_open) {
        this.main_open = main_open;
    }

    public int getUnread_sms() {
        return unread_sms;
    }

    public void setUnread_sms(int unread_sms) {
        this.unread_sms = unread_sms;
    }

    public int getOa_wait_approve() {
        return oa_wait_approve;
    }

    public void setOa_wait_approve(int oa_wait_approve) {
        this.oa_wait_approve = oa_wait_approve;
    }

    public int getPs_wait_approve() {
        return ps_wait_approve;
    }

    public void setPs_wait_approve(int ps_wait_approve) {
        this.ps_wait_approve = ps_wait_approve;
    }

    public int getOa_notice() {
        return oa_notice;
    }

    public void setOa_notice(int oa_notice) {
        this.oa_notice = oa_notice;
    }

    public ArrayList<String> getCommunity() {
        return community;
    }

    public void setCommunity(ArrayList<String> community) {
        this.community = community;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Sets only user_id; uid keeps whatever value it had.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getReg_step() {
        return reg_step;
    }

    public void setReg_step(int reg_step) {
        this.reg_step = reg_step;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Returns the long exactly as stored; no conversion to a date happens here.
     */
    public long getReg_time() {
        return reg_time;
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
