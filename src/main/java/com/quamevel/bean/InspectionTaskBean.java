/*
 * Holds one task of a daily-inspection record: the id and name are read-only, the remark and
 * status can be set, and the image and audio attachment lists are returned by reference.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A task of a daily-inspection record.
 */
public class InspectionTaskBean implements Serializable {
    private int task_id;
    private String task_name;
    private String remark;
    /**
     * Int status that defaults to 0; setStatus stores any value without a range check.
     */
    private int status;
    private ArrayList<AttachBean> imgs;
    private ArrayList<AttachBean> audios;

    public int getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<AttachBean> getImgs() {
        return imgs;
    }

    public ArrayList<AttachBean> getAudios() {
        return audios;
    }
}
