/*
 * Holds one work order's data: identifiers, status, executor and time text, attachment and
 * parameter lists, a location bean and local display flags. Every field is plain storage: no
 * accessor derives or checks a value, and the collection getters return the stored list itself, so
 * edits made through them change this order. Because the class is Serializable, serializing an
 * instance also needs AttachBean, OrderParamBean, GeoBean and ContactsBean to be serializable, or
 * the write fails with NotSerializableException. No serialVersionUID is declared, so adding or
 * removing fields changes the computed id, and data written before the change can no longer be
 * read.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBean extends ItemBean implements Serializable {
    /**
     * Three identifiers sit side by side: int oid, int row_id and String id. None is derived from
     * another, so each must be set from its own source.
     */
    private int oid;
    private int row_id;
    private String id;
    private int status_id;//工单当前状态标识
    /**
     * status is text kept apart from status_id. setStatus_id and setStatus each change only their
     * own field, so a change of state must set both to keep them consistent.
     */
    private String status;
    private String results;
    private String source_type;
    /**
     * type is 0 when its setter is never called, as is every int field here, so a 0 cannot be told
     * apart from an unset value.
     */
    private int type;
    private String user_name;
    private int user_id;
    private String order_sn;
    private String content;
    private String dev_name;
    /**
     * Executor data sits in several separate fields: executor, executor_id, executor_name and
     * executor_uid, plus act_executor and act_executor_uid. No accessor keeps them in step.
     */
    private String executor;
    /**
     * 执行起始时间
     */
    private String execute_start_time;
    private int executor_id;
    private String executor_name;
    private int executor_uid;
    private String level;
    private String color;
    private String tab;
    /**
     * create_time, start_time, end_time, cache_time, execute_start_time and complete_time are
     * Strings stored as given; nothing here parses or compares them.
     */
    private String create_time;
    /**
     * is_xunjian, isnormal and hasDeviceParams are text flags, while is_endexec, is_optstop and
     * is_endwill are ints and the display flags further down are booleans, so each kind must be
     * tested in its own way.
     */
    private String is_xunjian;
    private String location;
    private String remark;
    /**
     * param is a single String, separate from the param_value list of OrderParamBean; setting one
     * leaves the other unchanged.
     */
    private String param;
    /**
     * There are three attachment lists: attach_img, attach_audio and attachList. Each starts null,
     * they are not merged, and each setter keeps the given reference.
     */
    private ArrayList<AttachBean> attach_img;
    private ArrayList<AttachBean> attach_audio;
    private ArrayList<OrderParamBean> param_value;
    private String start_time;
    private String end_time;
    private String cache_time;
    private int is_endexec;
    private String repair_process;
    private String hasDeviceParams;
    /**
     * maint_id and dev_id are plain ints with no link to dev_name; setting an id neither looks up
     * nor changes the name.
     */
    private int maint_id;
    private String isnormal;
    private String deal_status;
    private int dev_id;
    private String other_persons;//额外处理人
    private int is_optstop;//是否为可选项

    /**
     * The boolean fields start false, so singleDev, isNeed, isReaded, checkedItem, showDetail and
     * hssResult all read false until a setter changes them.
     */
    private boolean singleDev;
    private boolean isNeed;
    private boolean isReaded;


    // 是否选中item
    private boolean checkedItem;
    // 实际执行人
    private String act_executor;
    private int act_executor_uid;
    private int is_endwill;
    // 工单完成时间
    private String complete_time;
    // 工单附件信息
    private ArrayList<AttachBean> attachList;
    // 工单定位信息
    private GeoBean geoBean;
    private boolean showDetail;
    //重点关注人
    private ArrayList<ContactsBean> contactList;
    //HSS结果判断
    private boolean hssResult;

    public String getOther_persons() {
        return other_persons;
    }

    public void setOther_persons(String other_persons) {
        this.other_persons = other_persons;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getIs_optstop() {
        return is_optstop;
    }

    public void setIs_optstop(int is_optstop) {
        this.is_optstop = is_optstop;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_xunjian() {
        return is_xunjian;
    }

    public void setIs_xunjian(String is_xunjian) {
        this.is_xunjian = is_xunjian;
    }

    public int getMaint_id() {
        return maint_id;
    }

    public void setMaint_id(int maint_id) {
        this.maint_id = maint_id;
    }

    /**
     * Stores only the number; status and deal_status are not changed by it.
     */
    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public int getStatus_id() {
        return status_id;
    }

    public int getExecutor_uid() {
        return executor_uid;
    }

    public void setExecutor_uid(int executor_uid) {
        this.executor_uid = executor_uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsnormal() {
        return isnormal;
    }

    public void setIsnormal(String isnormal) {
        this.isnormal = isnormal;
    }

    public String getDeal_status() {
        return deal_status;
    }

    public void setDeal_status(String deal_status) {
        this.deal_status = deal_status;
    }

    public int getIs_endexec() {
        return is_endexec;
    }

    public void setIs_endexec(int is_endexec) {
        this.is_endexec = is_endexec;
    }

    public String getRepair_process() {
        return repair_process;
    }

    public void setRepair_process(String repair_process) {
        this.repair_process = repair_process;
    }

    /**
     * Returns null until setParam_value is called, as the other list fields do.
     */
    public ArrayList<OrderParamBean> getParam_value() {
        return param_value;
    }

    public void setParam_value(ArrayList<OrderParamBean> param_value) {
        this.param_value = param_value;
    }

    public String getHasDeviceParams() {
        return hasDeviceParams;
    }

    public void setHasDeviceParams(String hasDeviceParams) {
        this.hasDeviceParams = hasDeviceParams;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDev_id() {
        return dev_id;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this order's images.
     */
    public ArrayList<AttachBean> getAttach_img() {
        return attach_img;
    }

    public void setAttach_img(ArrayList<AttachBean> attach_img) {
        this.attach_img = attach_img;
    }

    public ArrayList<AttachBean> getAttach_audio() {
        return attach_audio;
    }

    public void setAttach_audio(ArrayList<AttachBean> attach_audio) {
        this.attach_audio = attach_audio;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCache_time() {
        return cache_time;
    }

    public void setCache_time(String cache_time) {
        this.cache_time = cache_time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getExecutor_id() {
        return executor_id;
    }

    public void setExecutor_id(int executor_id) {
        this.executor_id = executor_id;
    }

    public String getExecutor_name() {
        return executor_name;
    }

    public void setExecutor_name(String executor_name) {
        this.executor_name = executor_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public ArrayList<AttachBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<AttachBean> attachList) {
        this.attachList = attachList;
    }

    public GeoBean getGeoBean() {
        return geoBean;
    }

    public void setGeoBean(GeoBean geoBean) {
        this.geoBean = geoBean;
    }

    public String getExecute_start_time() {
        return execute_start_time;
    }

    public void setExecute_start_time(String execute_start_time) {
        this.execute_start_time = execute_start_time;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    /**
     * isShowDetail only reports the stored flag; it changes only when the caller calls
     * setShowDetail.
     */
    public boolean isShowDetail() {
        return showDetail;
    }

    public boolean isSingleDev() {
        return singleDev;
    }

    public void setSingleDev(boolean singleDev) {
        this.singleDev = singleDev;
    }

    /**
     * setIsNeed and setNeed both write the same isNeed field, so either may be used and the last
     * call wins.
     */
    public void setIsNeed(boolean need) {
        isNeed = need;
    }

    public boolean isNeed() {
        return isNeed;
    }

    public boolean isCheckedItem() {
        return checkedItem;
    }

    public void setCheckedItem(boolean checkedItem) {
        this.checkedItem = checkedItem;
    }

    public String getAct_executor() {
        return act_executor;
    }

    public void setAct_executor(String act_executor) {
        this.act_executor = act_executor;
    }

    public int getAct_executor_uid() {
        return act_executor_uid;
    }

    public void setAct_executor_uid(int act_executor_uid) {
        this.act_executor_uid = act_executor_uid;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public int getIs_endwill() {
        return is_endwill;
    }

    public void setIs_endwill(int is_endwill) {
        this.is_endwill = is_endwill;
    }

    public void setNeed(boolean need) {
        isNeed = need;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setReaded(boolean readed) {
        isReaded = readed;
    }


    /**
     * Returns the stored list, which stays null until setContactList is called.
     */
    public ArrayList<ContactsBean> getContactList() {
        return contactList;
    }

    public void setContactList(ArrayList<ContactsBean> contactList) {
        this.contactList = contactList;
    }

    public boolean isHssResult() {
        return hssResult;
    }

    /**
     * hssResult is a plain flag set from outside; this class computes no result for it.
     */
    public void setHssResult(boolean hssResult) {
        this.hssResult = hssResult;
    }
}
