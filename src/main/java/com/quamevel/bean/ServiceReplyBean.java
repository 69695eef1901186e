/*
 * Holds one reply: who applied, the opinion text, a post time kept as a String and an ArrayList of
 * AttachBean attachments.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * A reply to a service request.
 */
public class ServiceReplyBean {
    private String apply_name;
    private String opinion;
    /**
     * post_time is text here, while RequestBean stores post_time as a long, so values cannot move
     * between them without parsing.
     */
    private String post_time;
    private ArrayList<AttachBean> attach_list;

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public ArrayList<AttachBean> getAttach_list() {
        return attach_list;
    }

    public void setAttach_list(ArrayList<AttachBean> attach_list) {
        this.attach_list = attach_list;
    }
}
