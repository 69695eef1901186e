/*
 * Holds one parameter row of a maintenance order, persisted by Realm and keyed on row_id. The
 * range bounds, default and entered value are all kept as strings. Rows are carried inside
 * RealmOrderBean's param_value list but can also be parcelled on their own. writeToParcel and the
 * protected Parcel constructor mirror each other field for field, and CREATOR connects that
 * constructor to Android's unparcelling.
 */
package com.quamevel.bean.database;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 维护工单参数
 */
public class RealmOrderParamBean extends RealmObject implements Serializable,Parcelable {
    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public int getMaint_id() {
        return maint_id;
    }

    public void setMaint_id(int maint_id) {
        this.maint_id = maint_id;
    }

    public int getResult_type() {
        return result_type;
    }

    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }

    public String getValue_min() {
        return value_min;
    }

    public void setValue_min(String value_min) {
        this.value_min = value_min;
    }

    public String getValue_max() {
        return value_max;
    }

    public void setValue_max(String value_max) {
        this.value_max = value_max;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 行ID
     */
    @PrimaryKey
    private int row_id;

    /**
     * 维保任务ID
     */
    private int maint_id;

    /**
     * 结果类型
     */
    private int result_type;

    /**
     * 范围最小值
     */
    private String value_min;

    /**
     * 范围最大值
     */
    private String value_max;

    /**
     * 类别
     */
    private String category;

    /**
     * 参数名
     */
    private String name;

    /**
     * 默认值
     */
    private String default_value;

    /**
     * 参数值
     */
    private String value;

    /**
     * Required by Realm to create instances; the int fields start at 0 and the strings at null.
     */
    public RealmOrderParamBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three ints followed by six strings; the Parcel constructor reads exactly this sequence,
        // so the two methods must always change together.
        dest.writeInt(this.row_id);
        dest.writeInt(this.maint_id);
        dest.writeInt(this.result_type);
        dest.writeString(this.value_min);
        dest.writeString(this.value_max);
        dest.writeString(this.category);
        dest.writeString(this.name);
        dest.writeString(this.default_value);
        dest.writeString(this.value);
    }

    /**
     * Each value is read back as the same type and at the same position it was written, so
     * reordering either side corrupts every field after the change.
     */
    protected RealmOrderParamBean(Parcel in) {
        this.row_id = in.readInt();
        this.maint_id = in.readInt();
        this.result_type = in.readInt();
        this.value_min = in.readString();
        this.value_max = in.readString();
        this.category = in.readString();
        this.name = in.readString();
        this.default_value = in.readString();
        this.value = in.readString();
    }

    /**
     * RealmOrderBean's Parcel constructor reaches this creator when it reads its param_value list,
     * through the class loader it passes to readList.
     */
    public static final Parcelable.Creator<RealmOrderParamBean> CREATOR = new Parcelable.Creator<RealmOrderParamBean>() {
        @Override
        public RealmOrderParamBean createFromParcel(Parcel source) {
            return new RealmOrderParamBean(source);
        }

        @Override
        public RealmOrderParamBean[] newArray(int size) {
            // Only allocates the array; its slots start as null.
            return new RealmOrderParamBean[size];
        }
    };
}
