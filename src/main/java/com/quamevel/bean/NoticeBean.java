/*
 * Mutable holder for one notice: row id, title, publisher, content, post time as a long, a read
 * flag, an unread count and a list of AttachBean attachments. Setters store values as given.
 */
package com.quamevel.bean;

import java.util.List;

/**
 * A notice; unread is the unread count left after viewing it.
 */
public class NoticeBean {
    private int row_id;
    private String title;
    private String publisher;
    private String content;
    /**
     * Held as a long number; no conversion or formatting happens here.
     */
    private long post_time;
    /**
     * Int read flag that defaults to 0 until set; it is separate from unread.
     */
    private int readed;
    /**
     * A count rather than a per-notice flag; setUnread stores any value without a check.
     */
    private int unread;
    private List<AttachBean> attach;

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

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPost_time() {
        return post_time;
    }

    public void setPost_time(long post_time) {
        this.post_time = post_time;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public List<AttachBean> getAttach() {
        return attach;
    }

    /**
     * Stored by reference and may be null.
     */
    public void setAttach(List<AttachBean> attach) {
        this.attach = attach;
    }
}
