/*
 * Holds the display fields of one work order and fills them all from an OrderBean in setOrderBean,
 * the only method here that derives values rather than just storing them. Device parameters become
 * DeviceParamItemViewModel rows in one of two ways, chosen by the order status. For a "暂存" order,
 * the param JSON is parsed with Gson into ParamLocalBean entries and merged with param_value. For
 * any other status, param_value is converted directly. Both converters derive each row's reference
 * value from the min and max limits by the same rule.
 */
package com.quamevel.ui.facilities.orderdetail;

import android.text.TextUtils;

import com.quamevel.bean.AttachBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.bean.ParamLocalBean;
import com.quamevel.ui.facilities.batchorder.DeviceParamItemViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OrderDetailViewModel {

    private String oid;
    private String content; // 工单名称
    private String devName; // 设备名称
    private String executor; // 执行人
    private String status; // 工单状态
    private String location; // 地址
    private String results;
    private String remark; // 备注
    private String start_time;
    private String complete_time;
    private ArrayList<AttachBean> attachList;
    private ArrayList<DeviceParamItemViewModel> paramList;
    private ArrayList<AttachBean> attach_img;
    private ArrayList<AttachBean> attach_audio;
    /**
     * Starts as an empty string, so the getter returns non-null text until setOrderBean copies in
     * the order's value.
     */
    private String act_executor = "";


    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getAct_executor() {
        return act_executor;
    }

    public void setAct_executor(String act_executor) {
        this.act_executor = act_executor;
    }

    public ArrayList<AttachBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<AttachBean> attachList) {
        this.attachList = attachList;
    }

    public ArrayList<DeviceParamItemViewModel> getParamList() {
        return paramList;
    }

    public void setParamList(ArrayList<DeviceParamItemViewModel> paramList) {
        this.paramList = paramList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 设置订单实体数据
     *
     * @param bean 订单实体OrderBean
     */
    public void setOrderBean(OrderBean bean) {
        // Appending an empty string stores the id in its text form, since oid is kept as a String.
        setOid(bean.getOid() + "");
        setContent(bean.getContent());
        setDevName(bean.getDev_name());
        setExecutor(bean.getExecutor());
        setAct_executor(bean.getAct_executor());
        setLocation(bean.getLocation());
        setStatus(bean.getStatus());
        setRemark(bean.getRemark());
        setResults(bean.getResults());
        setAttachList(bean.getAttachList());
        // A "暂存" order carries its entered values in the param JSON, so they are parsed and
        // matched against param_value; any other status takes names, limits and values from
        // param_value alone. The status must be non-null here, because equals is called on it.
        if(bean.getStatus().equals("暂存")){
            // The anonymous TypeToken subclass keeps the generic type ArrayList<ParamLocalBean>,
            // so Gson builds ParamLocalBean items rather than generic maps.
            ArrayList<ParamLocalBean> list = new Gson().fromJson(bean.getParam(), new TypeToken<ArrayList<ParamLocalBean>>(){}.getType());
            setParamList(transLocalParamList(list, bean.getParam_value()));}
        else {
            setParamList(transformParamList( bean.getParam_value()));
        }
        setAttach_audio(bean.getAttach_audio());
        setAttach_img(bean.getAttach_img());
        setAct_executor(bean.getAct_executor());
        setStart_time(bean.getStart_time());
        setComplete_time(bean.getComplete_time());
    }

    /**
     * 转换工单中参数的数据结构为参数列表所需的数据结构
     *
     * @param list 接口返回的参数列表数据
     * @return paramList
     */
    private ArrayList<DeviceParamItemViewModel> transformParamList(ArrayList<OrderParamBean> list) {
        // A fresh list is returned even for null or empty input, so setParamList never receives
        // null from here.
        ArrayList<DeviceParamItemViewModel> paramList = new ArrayList<>();
        if(list == null || list.isEmpty()){
            return paramList;
        }
        for (OrderParamBean orderParamBean : list) {
            DeviceParamItemViewModel bean = new DeviceParamItemViewModel();
            bean.setName(orderParamBean.getName());
            // The reference value shows whichever limit is present: only min "10" gives "10", only
            // max "20" gives "20", neither gives "", and both give "10~20". The four branches
            // cover every combination of empty and non-empty.
            if (TextUtils.isEmpty(orderParamBean.getValue_max()) && !TextUtils.isEmpty(orderParamBean.getValue_min())) {
                bean.setReferenceValue(orderParamBean.getValue_min());
            } else if (!TextUtils.isEmpty(orderParamBean.getValue_max()) && TextUtils.isEmpty(orderParamBean.getValue_min())) {
                bean.setReferenceValue(orderParamBean.getValue_max());
            } else if (TextUtils.isEmpty(orderParamBean.getValue_max()) && TextUtils.isEmpty(orderParamBean.getValue_min())) {
                bean.setReferenceValue("");
            } else if (!TextUtils.isEmpty(orderParamBean.getValue_max()) && !TextUtils.isEmpty(orderParamBean.getValue_min()) ) {
                bean.setReferenceValue(orderParamBean.getValue_min() + "~" + orderParamBean.getValue_max());
            }
            // The value is read through toString, so each parameter must carry a non-null value.
            bean.setValue(orderParamBean.getValue().toString());
            paramList.add(bean);
        }
        return paramList;
    }

    /**
     * 转换暂存工单中参数的数据结构为参数列表所需的数据结构
     *
     * @param list 本地的设备参数保存的列表数据
     * @return paramList
     */
    private ArrayList<DeviceParamItemViewModel> transLocalParamList(ArrayList<ParamLocalBean> list, ArrayList<OrderParamBean> list1) {
        // A null or empty local list returns no rows at all, even when list1 has parameters.
        ArrayList<DeviceParamItemViewModel> paramList = new ArrayList<>();
        if(list == null || list.isEmpty()){
            return paramList;
        }
        // 暂存数据中包含两部分内容，这里需要提取出来，进行组装
        for (OrderParamBean param: list1) {
            // Rows follow the order and count of list1; the local list only supplies values.
            DeviceParamItemViewModel bean = new DeviceParamItemViewModel();
            // Each local entry whose id equals the parameter's row_id supplies the value. If
            // several match, the last one wins; with no match, the value stays unset.
            for (ParamLocalBean localBean : list) {
                if (param.getRow_id().equals(localBean.getId())) {
                    bean.setName(localBean.getValue());
                    bean.setValue(localBean.getValue().toString());
                }
            }
            // The name from param_value is set after the loop, so it replaces the name written
            // inside the loop.
            bean.setName(param.getName());
            // Same reference-value rule as transformParamList, e.g. min "0" and max "5" give
            // "0~5".
            if (TextUtils.isEmpty(param.getValue_max()) && !TextUtils.isEmpty(param.getValue_min())) {
                bean.setReferenceValue(param.getValue_min());
            } else if (!TextUtils.isEmpty(param.getValue_max()) && TextUtils.isEmpty(param.getValue_min())) {
                bean.setReferenceValue(param.getValue_max());
            } else if (TextUtils.isEmpty(param.getValue_max()) && TextUtils.isEmpty(param.getValue_min())) {
                bean.setReferenceValue("");
            } else if (!TextUtils.isEmpty(param.getValue_max()) && !TextUtils.isEmpty(param.getValue_min()) ) {
                bean.setReferenceValue(param.getValue_min() + "~" + param.getValue_max());
            }
            paramList.add(bean);
        }
        return paramList;
    }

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
}
