/*
 * Write-only holder for one task result to upload, with a task id, a status, and image, audio and
 * remark strings.
 */
package com.quamevel.bean;

/**
 * A task result uploaded by offline_save (its param).
 */
public class OfflineOrderTaskBean {
    private int task_id;
    private int status;
    /**
     * One string, unlike the lists that OffLineTaskBean keeps, so any joining must happen before
     * setImg.
     */
    private String img;
    private String audio;
    private String remark;

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
