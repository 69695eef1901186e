/*
 * Holds one contact record as mutable fields, each with a getter and setter, and no logic. Several
 * fields have overlapping names (uid and userid, username and uname, mobile and mobile_number),
 * but each is stored separately, so setting one never updates another. Every field except uid is a
 * String and starts null; uid starts at 0. Because it is Serializable and holds only String and
 * int fields, Java serialization writes it in full.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * A contact or operator; type "0" marks a group header row.
 */
public class ContactsBean implements Serializable {
    /**
     * uid is an int while userid is a String; the two are not kept in sync.
     */
    private int uid;
    private String userid;
    private String username;
    private String uname;
    private String head_avator;
    private String mobile_number;
    private String mobile;
    private String tel;
    private String email;
    /**
     * gender is held as a String here, unlike the int gender in AccountBean.
     */
    private String gender;
    private String real_name;
    private String dept_post;
    private String address;
    private String dept_name;
    private String post_name;
    /**
     * type is a String, so a test for the header row must compare text, e.g.
     * "0".equals(getType()), which also avoids a NullPointerException when type is null.
     */
    private String type;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead_avator() {
        return head_avator;
    }

    public void setHead_avator(String head_avator) {
        this.head_avator = head_avator;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getDept_post() {
        return dept_post;
    }

    public void setDept_post(String dept_post) {
        this.dept_post = dept_post;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
