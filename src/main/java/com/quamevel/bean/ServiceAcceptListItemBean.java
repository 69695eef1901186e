/*
 * Carries one row of a service request list: request and flow ids, the current step, text details,
 * a status with its colour, a post time, an action list, attachment lists and comments. Accessor
 * names are camelCase, such as getRequestId, while the fields keep snake_case names such as
 * request_id. RequestBean's accessors, by contrast, keep the underscores.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A service request list row.
 */
public class ServiceAcceptListItemBean {
    private String request_id;
    private String flow_instance_index_id;
    private int current_stepid;
    private String title;
    private String content;
    private String address;
    private String owner_name;
    private String contact_ways;
    /**
     * source is a String here but an int in RequestBean.
     */
    private String source;
    private String status;
    /**
     * status_color is stored exactly as given; nothing here parses or validates it.
     */
    private String status_color;
    private long post_time;
    /**
     * action is a list of strings returned by reference and is null until set.
     */
    private List<String> action;
    private ArrayList<AttachBean> img_attach;
    private ArrayList<AttachBean> audio_attach;
    /**
     * comment_list holds ServiceCommentBean, while RequestBean's comment_list holds
     * ServiceReplyBean, so lists from the two beans are not interchangeable.
     */
    private List<ServiceCommentBean> comment_list;

    public String getRequestId() {
        return request_id;
    }

    public void setRequestId(String request_id) {
        this.request_id = request_id;
    }

    public String getFlowInstanceIndexId() {
        return flow_instance_index_id;
    }

    public void setFlowInstanceIndexId(String flow_instance_index_id) {
        this.flow_instance_index_id = flow_instance_index_id;
    }

    public int getCurrentStepid() {
        return current_stepid;
    }

    public void setCurrentStepid(int current_stepid) {
        this.current_stepid = current_stepid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOwnerName() {
        return owner_name;
    }

    public void setOwnerName(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getContactWays() {
        return contact_ways;
    }

    public void setContactWays(String contact_ways) {
        this.contact_ways = contact_ways;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusColor() {
        return status_color;
    }

    public void setStatusColor(String status_color) {
        this.status_color = status_color;
    }

    public long getPostTime() {
        return post_time;
    }

    public void setPostTime(long post_time) {
        this.post_time = post_time;
    }

    public List<String> getAction() {
        return action;
    }

    public void setAction(List<String> action) {
        this.action = action;
    }

    /**
     * The attachment getters return the stored ArrayLists themselves, so changes made by callers
     * show in this row.
     */
    public ArrayList<AttachBean> getImgAttach() {
        return img_attach;
    }

    public void setImgAttach(ArrayList<AttachBean> img_attach) {
        this.img_attach = img_attach;
    }

    public ArrayList<AttachBean> getAudioAttach() {
        return audio_attach;
    }

    public void setAudioAttach(ArrayList<AttachBean> audio_attach) {
        this.audio_attach = audio_attach;
    }

    public List<ServiceCommentBean> getCommentList() {
        return comment_list;
    }

    public void setCommentList(List<ServiceCommentBean> comment_list) {
        this.comment_list = comment_list;
    }
}
