/*
 * Mutable system message holding content text and a receive time kept as a string.
 */
package com.quamevel.bean;

/**
 * A system message (local cache).
 */
public class MessageBean {
    private String content;
    /**
     * Stored as text and not parsed; any time formatting is left to the caller.
     */
    private String receiveTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }
}
