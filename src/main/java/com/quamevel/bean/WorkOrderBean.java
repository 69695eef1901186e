/*
 * Serializable plain bean extending ItemBean, with text fields for names, times and a QR code, int
 * fields for ids, status and inspection time, and an ArrayList of WorkOrderTaskBean. Getters and
 * setters store and return values as given, with no checks.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkOrderBean extends ItemBean implements Serializable{

    /**
     * Time values are kept as Strings, and this class does not parse or compare them.
     */
    private String max_late_time;
    private String place_name;

    private String order_time;

    private int order_id;

    private String community_name;
    private String route_name;
    /**
     * The task list is stored and returned as given, so it is shared with callers and is null
     * until set. Writing this object through Java serialization fails if the list holds an item
     * that is not serializable.
     */
    private ArrayList<WorkOrderTaskBean> tasks;

    private int inspection_time;
    private int place_id;

    private String qr_code;
    private int status;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public ArrayList<WorkOrderTaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<WorkOrderTaskBean> tasks) {
        this.tasks = tasks;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getMax_late_time() {
        return max_late_time;
    }

    public void setMax_late_time(String max_late_time) {
        this.max_late_time = max_late_time;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public int getInspection_time() {
        return inspection_time;
    }

    public void setInspection_time(int inspection_time) {
        this.inspection_time = inspection_time;
    }

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
    }
}
