/*
 * Holds one place in an inspection detail: the place name, status with its colour, times,
 * lateness, inspector, inspection time, executor and task list come with getters only. Location,
 * header_type, title and title_color have setters. Getter names use camel case while the fields
 * use underscores.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * A place of the inspection detail; location, title, title_color and header_type are set locally per time range.
 */
public class InspeParticPlaceBean {
    /**
     * Int set through setLocation, unlike the text place fields.
     */
    private int location;
    private String place_name;
    private String status;
    private String status_color;
    /**
     * Times kept as text and not parsed here.
     */
    private String times;
    private String late_time;
    private String inspector;
    private String inspection_time;
    private String executor;
    private ArrayList<InspeParticTask> task;
    /**
     * Int that defaults to 0 when never set.
     */
    private int header_type;
    private String title;
    private String title_color;

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getPlaceName() {
        return place_name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return status_color;
    }

    public String getTimes() {
        return times;
    }

    public String getLateTime() {
        return late_time;
    }

    public String getInspector() {
        return inspector;
    }

    public String getInspectionTime() {
        return inspection_time;
    }

    public String getExecutor() {
        return executor;
    }

    /**
     * Returns the stored list itself, so a caller's changes show here.
     */
    public ArrayList<InspeParticTask> getTask() {
        return task;
    }

    public int getHeaderType() {
        return header_type;
    }

    public void setHeaderType(int header_type) {
        this.header_type = header_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String title_color) {
        this.title_color = title_color;
    }
}
