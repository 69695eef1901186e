package com.quamevel.bean;

/**
 * New version notes and download url from the version check.
 */
public class AppBean {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
