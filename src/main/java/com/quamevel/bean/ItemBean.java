/*
 * Abstract base that gives subclasses a protected int post_time with plain accessors.
 */
package com.quamevel.bean;

public abstract class ItemBean {

    protected int post_time;

    public int getPost_time() {
        return post_time;
    }

    public void setPost_time(int post_time) {
        this.post_time = post_time;
    }
}
