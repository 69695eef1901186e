/*
 * Holds one offline task: the id, name, remark and exception options are read-only, while status,
 * is_deal, an exception remark and the image and audio lists are set locally. Images and audio are
 * kept twice, as string lists and as AttachBean lists, and the setters do not keep the two in
 * step. getTask_id and getTaskId both return the same task_id field.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * An offline patrol task; status, is_deal, exceptionRemark and the attachments are the local registration.
 */
public class OffLineTaskBean {
    private int task_id;
    private String task_name;
    private String remark;
    /**
     * List of exception texts, with no setter.
     */
    private ArrayList<String> exception;
    private int status;
    /**
     * Text flag, not an int like status.
     */
    private String is_deal;
    private String exceptionRemark;
    /**
     * Plain strings, separate from imageAttach; updating one leaves the other as it was.
     */
    private ArrayList<String> img;
    private ArrayList<String> audio;
    private ArrayList<AttachBean> imageAttach;
    private ArrayList<AttachBean> audioAttach;

    public int getTask_id() {
        return task_id;
    }

    public int getTaskId() {
        return task_id;
    }

    public String getTaskName() {
        return task_name;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<String> getException() {
        return exception;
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

    public ArrayList<String> getImg() {
        return img;
    }

    public void setImg(ArrayList<String> img) {
        this.img = img;
    }

    public ArrayList<String> getAudio() {
        return audio;
    }

    public void setAudio(ArrayList<String> audio) {
        this.audio = audio;
    }

    public ArrayList<AttachBean> getImageAttach() {
        return imageAttach;
    }

    public void setImageAttach(ArrayList<AttachBean> imageAttach) {
        this.imageAttach = imageAttach;
    }

    public ArrayList<AttachBean> getAudioAttach() {
        return audioAttach;
    }

    public void setAudioAttach(ArrayList<AttachBean> audioAttach) {
        this.audioAttach = audioAttach;
    }
}
