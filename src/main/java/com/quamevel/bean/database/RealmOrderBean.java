/*
 * Holds one maintenance work order as a Realm-persisted record and lets it be passed between
 * Android components as a Parcelable. Plain getters and setters front the private fields.
 * writeToParcel flattens those fields in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. The nested param_value and
 * attachList collections and the realmGeoBean location travel with the order, so those types must
 * themselves be writable to a Parcel. An order rebuilt from a Parcel is a new object created with
 * new, so it is not attached to any Realm.
 */
package com.quamevel.bean.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.quamevel.bean.AttachBean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 维护工单，对应数据库
 */
public class RealmOrderBean extends RealmObject implements Serializable, Parcelable {

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the field itself rather than a copy, so edits made through the returned list change
     * this order's parameter rows.
     */
    public RealmList<RealmOrderParamBean> getParam_value() {
        return param_value;
    }

    public void setParam_value(RealmList<RealmOrderParamBean> param_value) {
        this.param_value = param_value;
    }

    /**
     * Like getParam_value, this returns the stored list itself, so changes to it affect this
     * order.
     */
    public RealmList<AttachBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(RealmList<AttachBean> attachList) {
        this.attachList = attachList;
    }

    public RealmGeoBean getRealmGeoBean() {
        return realmGeoBean;
    }

    public void setRealmGeoBean(RealmGeoBean realmGeoBean) {
        this.realmGeoBean = realmGeoBean;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getExecute_start_time() {
        return execute_start_time;
    }

    public void setExecute_start_time(String execute_start_time) {
        this.execute_start_time = execute_start_time;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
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

    public String getAct_executor() {
        return act_executor;
    }

    public void setAct_executor(String act_executor) {
        this.act_executor = act_executor;
    }

    public String getOther_persons() {
        return other_persons;
    }

    public void setOther_persons(String other_persons) {
        this.other_persons = other_persons;
    }

    /**
     * 工单ID
     */
    @PrimaryKey
    private int oid;

    /**
     * 设备名称
     */
    private String dev_name;

    /**
     * 颜色
     */
    private String color;

    /**
     * 工单状态
     */
    private String status;

    /**
     * 开始时间
     */
    private String start_time;

    /**
     * 执行人
     */
    private String executor;

    /**
     * 执行人uid
     */
    private int executor_uid;

    /**
     * 工单内容
     */
    private String content;

    /**
     * 地址
     */
    private String location;

    /**
     * 结果
     */
    private String results;

    /**
     * 备注
     */
    private String remark;

    /**
     * 参数
     */
    private RealmList<RealmOrderParamBean> param_value;

    /**
     * 附件列表
     */
    private RealmList<AttachBean> attachList;

    /**
     * 工单位置
     */
    private RealmGeoBean realmGeoBean;

    /**
     * 完成时间
     */
    private String complete_time;

    /**
     * 开始执行时间
     */
    private String execute_start_time;

    /**
     * 任务参数
     */
    private String param;

    /**
     * 设备ID
     */
    private int dev_id;

    /**
     * 维保任务id
     */
    private int maint_id;

    /**
     * 实际执行人
     */
    private String act_executor;

    /**
     * 额外处理人
     */
    private String other_persons;

    /**
     * Realm needs a public no-argument constructor to build instances; it leaves every field at
     * its Java default, so oid starts at 0 and the lists and realmGeoBean start as null.
     */
    public RealmOrderBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format and differs from the field declaration order:
        // dev_id and maint_id come right after dev_name, and param_value comes near the end. The
        // Parcel constructor must read the same types in the same order, or every later value is
        // misread. Any new field must be added at the same position in both methods.
        dest.writeInt(this.oid);
        dest.writeString(this.dev_name);
        dest.writeInt(this.dev_id);
        dest.writeInt(this.maint_id);
        dest.writeString(this.color);
        dest.writeString(this.status);
        dest.writeString(this.start_time);
        dest.writeString(this.executor);
        dest.writeInt(this.executor_uid);
        dest.writeString(this.content);
        dest.writeString(this.location);
        dest.writeString(this.results);
        dest.writeString(this.remark);
        // writeList stores an element count and then each element; a null list is written as a
        // count of -1, which the constructor's readList turns into an empty list rather than null.
        dest.writeList(this.attachList);
        // flags is passed on so the nested location object is written under the same context as
        // this order.
        dest.writeParcelable(this.realmGeoBean, flags);
        dest.writeString(this.complete_time);
        dest.writeString(this.execute_start_time);
        dest.writeString(this.param);
        dest.writeString(this.act_executor);
        dest.writeList(this.param_value);
        dest.writeString(this.other_persons);
    }

    /**
     * Rebuilds an order from a Parcel produced by writeToParcel; CREATOR calls this, and each read
     * below mirrors one write in type and position.
     */
    protected RealmOrderBean(Parcel in) {
        this.oid = in.readInt();
        this.dev_name = in.readString();
        this.dev_id = in.readInt();
        this.maint_id = in.readInt();
        this.color = in.readString();
        this.status = in.readString();
        this.start_time = in.readString();
        this.executor = in.readString();
        this.executor_uid = in.readInt();
        this.content = in.readString();
        this.location = in.readString();
        this.results = in.readString();
        this.remark = in.readString();
        // readList appends into a list that already exists, so a fresh RealmList is created first;
        // the AttachBean class loader lets the Parcel resolve the element class.
        this.attachList = new RealmList<AttachBean>();
        in.readList(this.attachList, AttachBean.class.getClassLoader());
        // readParcelable returns null when null was written, so realmGeoBean can still be null
        // after a restore.
        this.realmGeoBean = in.readParcelable(RealmGeoBean.class.getClassLoader());
        this.complete_time = in.readString();
        this.execute_start_time = in.readString();
        this.param = in.readString();
        this.act_executor = in.readString();
        // Same pattern as attachList: an empty RealmList is created first and then filled, read
        // here because param_value was written after act_executor.
        this.param_value = new RealmList<RealmOrderParamBean>();
        in.readList(this.param_value, RealmOrderParamBean.class.getClassLoader());
        this.other_persons = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel RealmOrderBean instances,
     * both singly and as arrays.
     */
    public static final Parcelable.Creator<RealmOrderBean> CREATOR = new Parcelable.Creator<RealmOrderBean>() {
        @Override
        public RealmOrderBean createFromParcel(Parcel source) {
            return new RealmOrderBean(source);
        }

        @Override
        public RealmOrderBean[] newArray(int size) {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new RealmOrderBean[size];
        }
    };
}
