/*
 * Records one entry with its time, address name, detailed address, remark and an array of
 * attachment strings, all set and read without checks.
 */
package com.quamevel.bean;

/**
 * A sign-in record.
 */
public class SignRecordBean {
    private String sign_time;
    private String address_name;
    private String detail_address;
    private String remark;
    /**
     * attach is a plain String array; the getter returns that same array, so writing into it
     * changes this record, and it is null until setAttach is called.
     */
    private String[] attach;

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String[] getAttach() {
        return attach;
    }

    public void setAttach(String[] attach) {
        this.attach = attach;
    }
}
