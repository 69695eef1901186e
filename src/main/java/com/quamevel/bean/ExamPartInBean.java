/*
 * Read-only exam list row with id, status and type codes, a title and an end time, exposed through
 * getters only.
 */
package com.quamevel.bean;

/**
 * An exam list row.
 */
public class ExamPartInBean {
    private int id;
    private int status;
    private int type;
    private String title;
    /**
     * End time stays a string; no date parsing or format check happens here.
     */
    private String end_time;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getEnd_time() {
        return end_time;
    }
}
