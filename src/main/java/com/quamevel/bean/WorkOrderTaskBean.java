/*
 * Holds one task by id, name and remark with a list of exception strings. Alongside these it keeps
 * an int status, an is_deal string, an exception remark and img and audio strings.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A task of a patrol order; status, is_deal, exceptionRemark, img and audio are the registration.
 */
public class WorkOrderTaskBean implements Serializable {
    private int task_id;
    private String name;
    private String remark;
    /**
     * exception is an ArrayList of strings returned by reference and null until set; ArrayList is
     * serializable, so a task holding one can still be serialized.
     */
    private ArrayList<String> exception;
    /**
     * status is an int while is_deal is a String, so the two are read and compared differently;
     * status reads 0 until set.
     */
    private int status;
    private String is_deal;
    private String exceptionRemark;
    /**
     * img and audio each hold a single string rather than a list.
     */
    private String img;
    private String audio;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<String> getException() {
        return exception;
    }

    public void setException(ArrayList<String> exception) {
        this.exception = exception;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIs_deal() {
        return is_deal;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }

    public String getExceptionRemark() {
        return exceptionRemark;
    }

    public void setExceptionRemark(String exceptionRemark) {
        this.exceptionRemark = exceptionRemark;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
