/*
 * Holds the detail of one service request: text for title, type, owner, contact, address and
 * content, int source and evaluation codes, an opinion, a long post time, and lists of image
 * attachments, audio attachments and replies. Every member is a plain getter and setter pair with
 * no checks.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * Service request detail (request_view).
 */
public class RequestBean {
    private String title;
    private String type;
    private String owner_name;
    private String contact_ways;
    private String address;
    private String content;
    /**
     * Nothing here limits source or evaluation to a range; both read 0 until set.
     */
    private int source;
    private int evaluation;
    private String opinion;
    /**
     * post_time is a long, while ServiceReplyBean keeps post_time as a String, so a value cannot
     * move between the two without conversion.
     */
    private long post_time;
    /**
     * Images and audio share the AttachBean element type but are kept in separate lists; nothing
     * here checks that an entry belongs in the list it is put in.
     */
    private ArrayList<AttachBean> img_attach;
    private ArrayList<AttachBean> audio_attach;
    /**
     * comment_list holds ServiceReplyBean entries; the list getters return the stored lists
     * themselves, and each gives null until set.
     */
    private ArrayList<ServiceReplyBean> comment_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getContact_ways() {
        return contact_ways;
    }

    public void setContact_ways(String contact_ways) {
        this.contact_ways = contact_ways;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public long getPost_time() {
        return post_time;
    }

    public void setPost_time(long post_time) {
        this.post_time = post_time;
    }

    public ArrayList<AttachBean> getImg_attach() {
        return img_attach;
    }

    public void setImg_attach(ArrayList<AttachBean> img_attach) {
        this.img_attach = img_attach;
    }

    public ArrayList<AttachBean> getAudio_attach() {
        return audio_attach;
    }

    public void setAudio_attach(ArrayList<AttachBean> audio_attach) {
        this.audio_attach = audio_attach;
    }

    public ArrayList<ServiceReplyBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<ServiceReplyBean> comment_list) {
        this.comment_list = comment_list;
    }
}
