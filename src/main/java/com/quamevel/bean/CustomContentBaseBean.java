/*
 * Carries a title, content and nested parameter object; getParam() may return null, so
 * getParam().getP() needs a check.
 */
package com.quamevel.bean;

/**
 * Custom content of an XG notification.
 */
public class CustomContentBaseBean {
    private String title;
    private String content;
    private CustomContentBean param;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public CustomContentBean getParam() {
        return param;
    }
}
