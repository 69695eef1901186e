/*
 * Holds one task record: ids for the row, job, jobs, community and area; text for names, place,
 * content, phones and result; several times as strings plus one as a long; and lists of PartBean
 * and CheckResultBean. All members are plain getters and setters, so values are stored exactly as
 * received and no field is derived from another.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing a task also serializes the parts and chk_result lists, so PartBean and
 * CheckResultBean objects must be serializable for that to succeed.
 */
public class TaskBean extends ItemBean implements Serializable {

    private int row_id;
    private String name;
    /**
     * time, checktime, endtime, act_checktime and check_time are separate strings, and
     * unix_checktime is a separate long. Setting one never updates the others, so code that
     * changes a check time must set each form it relies on.
     */
    private String time;
    private String checktime;
    private String local;
    private String check_user;
    private String content;
    private String mobile;
    private String areaname;
    private int community_id;
    private String impl_user;
    private ArrayList<PartBean> parts;
    private ArrayList<CheckResultBean> chk_result;
    /**
     * source_type is a single int here, whereas OrderSearchBean keeps a list of OrderParamBean
     * under that name; nothing in this class converts between the two.
     */
    private int source_type;
    private String endtime;
    private String act_checktime;
    private String user_name;
    private String check_time;
    private long unix_checktime;
    private int area_id;
    private String result;
    /**
     * job_id and jobs_id are two independent ints with their own accessors; 0 in either means only
     * that the setter was not called or was given 0.
     */
    private int job_id;
    private int jobs_id;
    private String impl_tel;

    public int getJobs_id() {
        return jobs_id;
    }

    public void setJobs_id(int jobs_id) {
        this.jobs_id = jobs_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAct_checktime() {
        return act_checktime;
    }

    public void setAct_checktime(String act_checktime) {
        this.act_checktime = act_checktime;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public ArrayList<CheckResultBean> getChk_result() {
        return chk_result;
    }

    /**
     * The list passed in is kept by reference and may be null, so readers of getChk_result and
     * getParts must allow for null when nothing was set.
     */
    public void setChk_result(ArrayList<CheckResultBean> chk_result) {
        this.chk_result = chk_result;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCheck_user() {
        return check_user;
    }

    public void setCheck_user(String check_user) {
        this.check_user = check_user;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getImpl_user() {
        return impl_user;
    }

    public void setImpl_user(String impl_user) {
        this.impl_user = impl_user;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ArrayList<PartBean> getParts() {
        return parts;
    }

    public void setParts(ArrayList<PartBean> parts) {
        this.parts = parts;
    }

    public int getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public long getUnix_checktime() {
        return unix_checktime;
    }

    public void setUnix_checktime(long unix_checktime) {
        this.unix_checktime = unix_checktime;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public String getImpl_tel() {
        return impl_tel;
    }

    public void setImpl_tel(String impl_tel) {
        this.impl_tel = impl_tel;
    }

}
