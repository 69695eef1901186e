/*
 * Holds one workflow item on top of ItemBean: string and int ids, int timestamps, status text, int
 * permission and state flags, lists of departments, contacts, attachments, actions, relevance
 * entries and return steps, a signature object, and form rows as Gson LinkedTreeMap string maps.
 * Every method is a getter or setter that passes the value straight through, so lists are shared
 * with whoever set or read them. No field has an initializer, so objects and lists are null and
 * ints 0 until set.
 */
package com.quamevel.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class FlowBean extends ItemBean {

    /**
     * detail_item is a typed list of FlowDetailBean, kept apart from detail_data below, which
     * holds raw string maps; setting either leaves the other untouched.
     */
    private ArrayList<FlowDetailBean> detail_item;

    /**
     * deal_time is text while start_time and end_time are ints, so the time fields do not share
     * one type and each must be read with its own.
     */
    private String deal_time;
    /**
     * request_id is an int id, whereas row_id and the flow ids are strings.
     */
    private int request_id;
    /**
     * dept_list_full and dept_list are two separate string lists with their own accessors; nothing
     * here derives one from the other.
     */
    private ArrayList<String> dept_list_full;

    /**
     * An unset end_time, like start_time, reads as 0 because both are ints.
     */
    private  int end_time;
    private String address;
    private String flow_type;
    /**
     * sponsor_action, operator_type and work_order are ints returned exactly as set; no range is
     * enforced in this class.
     */
    private int sponsor_action;
    private String flow_instance_index_id;
    private ArrayList<String> dept_list;
    private int operator_type;
    /**
     * is_transpond, has_transpond and allow_transpond are three independent ints; none is computed
     * from another here.
     */
    private int is_transpond;//(1表示当前流程可以被转交)
    private int work_order;
    private String flow_instance_path_id;//路程id
    /**
     * Because an int field starts at 0, a new instance reads as having no transfer until
     * setHas_transpond is called.
     */
    private int has_transpond;//(被转交人的转交id,0 表示没有转交)

    private String author;
    /**
     * user_list holds ContactsBean objects, while the department lists hold plain strings.
     */
    private ArrayList<ContactsBean> user_list;
    /**
     * current_stepid is an int; current_deal, declared further down, is a separate string and is
     * not updated along with it.
     */
    private int current_stepid;
    private String row_id;
    private int allow_proxy;//(是否允许当前步骤代办人操作,1表示允许)

    private int type_id;
    /**
     * allow_upload, allow_down and allow_relevance are int flags stored and returned as given, 0
     * until set.
     */
    private int allow_upload;
    private int allow_down;
    private int allow_relevance;
    /**
     * user_sign is a single nested object, null until setUser_sign is called.
     */
    private UserSignBean user_sign;
    private int is_end;//流程是否结束

    private String title;

    /**
     * cur_status is an int while status and flow_status are strings; the three are independent
     * fields and nothing here converts between them.
     */
    private int cur_status;
    private int allow_back;//是否允许被当前操作人驳回
    private String status;

    private String content;
    private String tpl_define_id;

    private String flow_level;
    private String flow_name;

    private String flow_status;
    private ArrayList<String> relevance;
    private String current_deal;
    /**
     * status_color is a plain string; no format is checked when it is set.
     */
    private String status_color;
    private String flow_path_index_id;
    private int start_time;
    private String category_title;
    /**
     * is_favor is an int flag, 0 on a fresh instance.
     */
    private int is_favor;
    private int allow_transpond;

    private String flow_number;
    private ArrayList<String> action;
    private ArrayList<AttachBean> attach;
    /**
     * html and content are stored as given; no escaping or parsing happens in this class.
     */
    private String html;
    /**
     * Rows use Gson's LinkedTreeMap, the map type Gson builds for JSON objects, which keeps keys
     * in insertion order, so field order from the source is preserved when iterating.
     */
    private ArrayList<LinkedTreeMap<String, String>> detail_data;
    private ArrayList<LinkedTreeMap<String, String>> formData;
    /**
     * return_step holds FlowStepBean entries, null until setReturn_step is called.
     */
    private ArrayList<FlowStepBean> return_step;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getFlow_number() {
        return flow_number;
    }

    public void setFlow_number(String flow_number) {
        this.flow_number = flow_number;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getFlow_name() {
        return flow_name;
    }

    public void setFlow_name(String flow_name) {
        this.flow_name = flow_name;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public void setFlow_type(String flow_type) {
        this.flow_type = flow_type;
    }

    public String getFlow_path_index_id() {
        return flow_path_index_id;
    }

    public void setFlow_path_index_id(String flow_path_index_id) {
        this.flow_path_index_id = flow_path_index_id;
    }

    public String getTpl_define_id() {
        return tpl_define_id;
    }

    public void setTpl_define_id(String tpl_define_id) {
        this.tpl_define_id = tpl_define_id;
    }

    public int getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(int is_favor) {
        this.is_favor = is_favor;
    }

    public String getFlow_instance_index_id() {
        return flow_instance_index_id;
    }

    public void setFlow_instance_index_id(String flow_instance_index_id) {
        this.flow_instance_index_id = flow_instance_index_id;
    }

    public String getFlow_status() {
        return flow_status;
    }

    public void setFlow_status(String flow_status) {
        this.flow_status = flow_status;
    }

    public String getCurrent_deal() {
        return current_deal;
    }

    public void setCurrent_deal(String current_deal) {
        this.current_deal = current_deal;
    }

    public int getCurrent_stepid() {
        return current_stepid;
    }

    public void setCurrent_stepid(int current_stepid) {
        this.current_stepid = current_stepid;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    /**
     * getAction returns the stored list itself, not a copy, so adding or removing entries through
     * it changes this bean.
     */
    public ArrayList<String> getAction() {
        return action;
    }

    public void setAction(ArrayList<String> action) {
        this.action = action;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getAllow_upload() {
        return allow_upload;
    }

    public void setAllow_upload(int allow_upload) {
        this.allow_upload = allow_upload;
    }

    public int getAllow_down() {
        return allow_down;
    }

    public void setAllow_down(int allow_down) {
        this.allow_down = allow_down;
    }

    public int getAllow_relevance() {
        return allow_relevance;
    }

    public void setAllow_relevance(int allow_relevance) {
        this.allow_relevance = allow_relevance;
    }

    public String getFlow_level() {
        return flow_level;
    }

    public void setFlow_level(String flow_level) {
        this.flow_level = flow_level;
    }

    /**
     * Returns the live list of row maps; changes to a row map show in this bean.
     */
    public ArrayList<LinkedTreeMap<String, String>> getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(ArrayList<LinkedTreeMap<String, String>> detail_data) {
        this.detail_data = detail_data;
    }

    public ArrayList<FlowDetailBean> getDetail_item() {
        return detail_item;
    }

    public void setDetail_item(ArrayList<FlowDetailBean> detail_item) {
        this.detail_item = detail_item;
    }

    public UserSignBean getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(UserSignBean user_sign) {
        this.user_sign = user_sign;
    }

    public int getIs_transpond() {
        return is_transpond;
    }

    public void setIs_transpond(int is_transpond) {
        this.is_transpond = is_transpond;
    }

    public  int getHas_transpond() {
        return has_transpond;
    }

    public void setHas_transpond(int has_transpond) {
        this.has_transpond = has_transpond;
    }

    public String getFlow_instance_path_id() {
        return flow_instance_path_id;
    }

    public void setFlow_instance_path_id(String flow_instance_path_id) {
        this.flow_instance_path_id = flow_instance_path_id;
    }

    public int getAllow_transpond() {
        return allow_transpond;
    }

    public void setAllow_transpond(int allow_transpond) {
        this.allow_transpond = allow_transpond;
    }

    public int getAllow_proxy() {
        return allow_proxy;
    }

    public void setAllow_proxy(int allow_proxy) {
        this.allow_proxy = allow_proxy;
    }

    public ArrayList<FlowStepBean> getReturn_step() {
        return return_step;
    }

    public void setReturn_step(ArrayList<FlowStepBean> return_step) {
        this.return_step = return_step;
    }

    public int getAllow_back() {
        return allow_back;
    }

    public void setAllow_back(int allow_back) {
        this.allow_back = allow_back;
    }

    public ArrayList<ContactsBean> getUser_list() {
        return user_list;
    }

    /**
     * setUser_list keeps the caller's list reference, so later changes the caller makes to that
     * list show here.
     */
    public void setUser_list(ArrayList<ContactsBean> user_list) {
        this.user_list = user_list;
    }

    public ArrayList<String> getDept_list() {
        return dept_list;
    }

    public void setDept_list(ArrayList<String> dept_list) {
        this.dept_list = dept_list;
    }

    public ArrayList<String> getDept_list_full() {
        return dept_list_full;
    }

    public void setDept_list_full(ArrayList<String> dept_list_full) {
        this.dept_list_full = dept_list_full;
    }

    public ArrayList<AttachBean> getAttach() {
        return attach;
    }

    public void setAttach(ArrayList<AttachBean> attach) {
        this.attach = attach;
    }

    public int getRequest_id() {
        return request_id;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public int getSponsor_action() {
        return sponsor_action;
    }

    public void setSponsor_action(int sponsor_action) {
        this.sponsor_action = sponsor_action;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public int getWork_order() {
        return work_order;
    }

    public void setWork_order(int work_order) {
        this.work_order = work_order;
    }

    public int getCur_status() {
        return cur_status;
    }

    public void setCur_status(int cur_status) {
        this.cur_status = cur_status;
    }

    public ArrayList<String> getRelevance() {
        return relevance;
    }

    public void setRelevance(ArrayList<String> relevance) {
        this.relevance = relevance;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
