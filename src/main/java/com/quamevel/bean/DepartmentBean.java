/*
 * Holds a department id and name, a post id and name, and a selection mark, all mutable through
 * plain accessors. The ids are Strings, so matching departments or posts means comparing text with
 * equals rather than ==.
 */
package com.quamevel.bean;

import java.io.Serializable;

/**
 * A department or post; isCheck is the local selection mark.
 */
public class DepartmentBean implements Serializable {
    private String dept_id;
    private String dept_name;
    private String post_id;
    private String post_name;
    /**
     * isCheck is an int, not a boolean, and starts at 0; which values count as selected is not
     * fixed here.
     */
    private int isCheck;

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
