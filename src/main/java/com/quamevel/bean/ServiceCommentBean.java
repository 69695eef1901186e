/*
 * Holds one service comment as four strings: row id, applicant name, opinion text and post time.
 * Unlike most beans here it does not implement Serializable, and its row_id is a String rather
 * than an int.
 */
package com.quamevel.bean;

public class ServiceCommentBean {
    private String row_id;
    private String apply_name;
    private String opinion;
    private String post_time;

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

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
}
