/*
 * Holds one feedback or step record as strings only: step name, sending and receiving user, start
 * and end time, plus remark, rating and reason text. It is not Serializable and has no
 * initializers, so each getter returns null until its setter runs.
 */
package com.quamevel.bean;

public class FlowFeedbackBean {
    private String step_name;
    private String from_user;

    private String say_remark;//评语
    private String sway;
    /**
     * stime and start_time are two separate string fields, each with its own accessor pair;
     * setting one leaves the other unchanged.
     */
    private String stime;
    /**
     * pleased and notpreason are free strings; nothing here ties notpreason to the value of
     * pleased.
     */
    private String pleased;
    private String notpreason;
    private String remark;
    private String content;

    public String getStep_name() {
        return step_name;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * These fields are declared below the methods that use them; member order in a class body does
     * not matter to the compiler, so they can move without effect.
     */
    private String start_time;
    private String to_user;


    private String end_time;


    public String getSay_remark() {
        return say_remark;
    }

    public void setSay_remark(String say_remark) {
        this.say_remark = say_remark;
    }

    public String getSway() {
        return sway;
    }

    public void setSway(String sway) {
        this.sway = sway;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getPleased() {
        return pleased;
    }

    public void setPleased(String pleased) {
        this.pleased = pleased;
    }

    public String getNotpreason() {
        return notpreason;
    }

    public void setNotpreason(String notpreason) {
        this.notpreason = notpreason;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
