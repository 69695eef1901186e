/*
 * Holds one mail list row as mutable fields with plain accessors and no logic. attach and is_read
 * are ints rather than booleans, both 0 when unset; post_time is a long, and to_unames is one
 * String rather than a list.
 */
package com.quamevel.bean;

/**
 * A mail list row.
 */
public class EmailBean {
    private int row_id;
    private String title;
    private String to_unames;
    private String from_user;
    private int attach;
    /**
     * is_read changes only through setIs_read; nothing here marks a row read by itself.
     */
    private int is_read;
    private long post_time;

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTo_unames() {
        return to_unames;
    }

    public void setTo_unames(String to_unames) {
        this.to_unames = to_unames;
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public int getAttach() {
        return attach;
    }

    public void setAttach(int attach) {
        this.attach = attach;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public long getPost_time() {
        return post_time;
    }

    public void setPost_time(long post_time) {
        this.post_time = post_time;
    }
}
