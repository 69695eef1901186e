/*
 * Gathers one inspection view into a single Serializable bean: lists of communities, routes,
 * records and tasks sit next to scalar values for a route, site, user, description, type and
 * times. Each member is a plain accessor over one field, with no checks, defaults or links between
 * fields. Each list is therefore whatever the caller or deserializer placed there, and it stays
 * null when nothing was set.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.List;

public class InspectionBean implements Serializable {
    private List<CommunityBean> community;
    /**
     * route and route_list share one element type but are separate fields; setting one leaves the
     * other unchanged.
     */
    private List<InspectionRouteBean> route;
    /**
     * record and route_record both hold InspectionRecordBean lists, and each is filled on its own.
     */
    private List<InspectionRecordBean> record;
    private String route_name;
    private String site_name;
    /**
     * inspect_time and type are ints and read 0 when never set, whereas time and post_time are
     * strings and read null.
     */
    private int inspect_time;
    private String user_name;
    private String desc;
    private List<InspectionRecordBean> route_record;
    private List<InspectionTaskBean> task_list;
    private List<InspectionRouteBean> route_list;//人员路线列表
    private int type;
    private String time;
    private String post_time;

    public List<CommunityBean> getCommunity() {
        return community;
    }

    /**
     * List setters keep the caller's list itself rather than a copy, so later changes to that list
     * show through the matching getter.
     */
    public void setCommunity(List<CommunityBean> community) {
        this.community = community;
    }

    public List<InspectionRouteBean> getRoute() {
        return route;
    }

    public void setRoute(List<InspectionRouteBean> route) {
        this.route = route;
    }

    public List<InspectionRecordBean> getRoute_record() {
        return route_record;
    }

    public void setRoute_record(List<InspectionRecordBean> route_record) {
        this.route_record = route_record;
    }

    public List<InspectionRecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<InspectionRecordBean> record) {
        this.record = record;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public int getInspect_time() {
        return inspect_time;
    }

    public void setInspect_time(int inspect_time) {
        this.inspect_time = inspect_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<InspectionTaskBean> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<InspectionTaskBean> task_list) {
        this.task_list = task_list;
    }

    public List<InspectionRouteBean> getRoute_list() {
        return route_list;
    }

    public void setRoute_list(List<InspectionRouteBean> route_list) {
        this.route_list = route_list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }
}
