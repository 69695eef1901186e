/*
 * Holds one inspection record: text for site, task and route, a result and a color, counts for
 * checks, sites, misses and abnormal entries, and a percentage string, post time and type. Every
 * member is a plain accessor except the constructor, which gives record_id its starting value.
 */
package com.quamevel.bean;

public class InspectionRecordBean implements java.io.Serializable {
    private int record_id;
    private String site_name;
    private String task_name;
    private String result;
    private String color;

    private String route_name;
    /**
     * The four counts are ints and read 0 if never set, while persent is a String, so no
     * percentage is computed here from check_num and site_num.
     */
    private int check_num ;
    private int site_num ;
    private int miss_num ;
    private int abnormal;
    private String persent;
    /**
     * post_time here is a String; this class does not extend ItemBean, whose post_time is an int.
     */
    private String post_time;
    private int type;
    public int getCheck_num() {
        return check_num;
    }

    public void setCheck_num(int check_num) {
        this.check_num = check_num;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public int getSite_num() {
        return site_num;
    }

    public void setSite_num(int site_num) {
        this.site_num = site_num;
    }

    public int getMiss_num() {
        return miss_num;
    }

    public void setMiss_num(int miss_num) {
        this.miss_num = miss_num;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public String getPersent() {
        return persent;
    }

    public void setPersent(String persent) {
        this.persent = persent;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * record_id starts at -1 rather than Java's default 0, so a mapper that builds the object
     * through this constructor and finds no record_id leaves it at -1.
     */
    public InspectionRecordBean() {
        this.record_id=-1;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }


    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
