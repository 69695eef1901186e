/*
 * Pairs a user, by int id and name, with a department, by int id and name; both ids read 0 until
 * set.
 */
package com.quamevel.bean;

/**
 * A receiving user of a department.
 */
public class UserBean {
    private int user_id;
    private String user_name;
    /**
     * dept_id and dept_name are stored separately, and nothing here keeps the name in step with
     * the id.
     */
    private int dept_id;
    private String dept_name;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }
}
