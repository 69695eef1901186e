/*
 * Realm model object keyed by the int oid, holding text fields for color, start time, status,
 * executor and content, int executor_uid, dev_id and maint_id values, and a RealmList of
 * RealmOrderParamBean. Accessors store and return values with no checks.
 */
package com.quamevel.bean.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmDevOrderBean extends RealmObject {

    /**
     * oid must be unique among stored objects of this class.
     */
    @PrimaryKey
    private int oid;

    private String color;
    private String start_time;
    private String status;

    private String executor;
    private int executor_uid;
    private String content;
    /**
     * A RealmList can hold only Realm model objects, here RealmOrderParamBean. On an unmanaged
     * object it stays null until set.
     */
    private RealmList<RealmOrderParamBean> param_value;

    /**
     * dev_id is a plain int, not a Realm link to a RealmDevBean, so no device object is loaded or
     * kept in step with it.
     */
    private int dev_id;
    private int maint_id;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public int getExecutor_uid() {
        return executor_uid;
    }

    public void setExecutor_uid(int executor_uid) {
        this.executor_uid = executor_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RealmList<RealmOrderParamBean> getParam_value() {
        return param_value;
    }

    public void setParam_value(RealmList<RealmOrderParamBean> param_value) {
        this.param_value = param_value;
    }

    public int getDev_id() {
        return dev_id;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public int getMaint_id() {
        return maint_id;
    }

    public void setMaint_id(int maint_id) {
        this.maint_id = maint_id;
    }
}
