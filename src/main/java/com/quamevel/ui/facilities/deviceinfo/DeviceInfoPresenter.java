/*
 * Requests device status and details for one device, and sends start and stop requests. initData
 * must run first: it parses devId from the param JSON, and every request map sends it as dev_id
 * together with appid and the session id, which is read fresh at each call. Results arrive through
 * ServiceResponse.onNext and go to the view. After a start or stop succeeds, status and details
 * are fetched again so the toolbar toggle and the fields show the new state.
 */
package com.quamevel.ui.facilities.deviceinfo;

import com.quamevel.R;
import com.quamevel.bean.DeviceInfoBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.data.source.WorkOrderRepository;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;

import rx.functions.Action0;

public class DeviceInfoPresenter implements DeviceInfoContrast.Presenter {
    /**
     * Null until initData parses it; requests sent before that carry a null dev_id.
     */
    private String devId;
    private final DeviceInfoContrast.View view;
    private final WorkOrderRepository workOrderRepository;
    private String param;

    public DeviceInfoPresenter(DeviceInfoContrast.View view, WorkOrderRepository workOrderRepository, String paramStr) {
        this.view = view;
        this.workOrderRepository = workOrderRepository;
        this.param=paramStr;

    }

    public void initData() {
        devId = new Gson().fromJson(param, DeviceInfoBean.class).getDv_id();
        // Both requests run independently, and their replies may reach the view in either order.
        getDeviceStatus();
        loadData();
    }

    /**
     * Only this request shows a progress dialog; doAfterTerminate dismisses it after either
     * completion or error.
     */
    private void getDeviceStatus() {
        view.showProgressDialog(R.string.loading);
        HashMap<String, String> params = getParamMap();
        workOrderRepository.getDeviceStatus(params).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                view.dismissProgressDialog();
            }
        }).subscribe(new ServiceResponse<OrderBean>() {
            @Override
            public void onNext(OrderBean orderBean) {
                view.showDeviceStatus(orderBean);
            }
        });
    }

    private HashMap<String, String> getParamMap() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("dev_id", devId);
        return params;
    }

    /**
     * Builds the same three parameters as getParamMap inline.
     */
    public void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("dev_id", devId);
        workOrderRepository.getDeviceDetailInfo(params).subscribe(new ServiceResponse<DeviceInfoBean>() {
            @Override
            public void onNext(DeviceInfoBean deviceInfoBean) {
                // Replaces the id in the reply with the one parsed from param. The view model uses
                // dv_id for navigation and skips access control when it is empty.
                deviceInfoBean.setDv_id(devId);
                view.showDeviceInfo(deviceInfoBean);
            }
        });
    }

    /**
     * Sends stime and etime as the exact strings from the popup fields. On success it shows the
     * server's message and refreshes status and details.
     */
    public void startDevice(String startTime, String endTime) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("dev_id", devId);
        params.put("stime", startTime);
        params.put("etime", endTime);
        workOrderRepository.startDevice(params).subscribe(new ServiceResponse<String>() {
            @Override
            public void onNext(String string) {
                view.showMsg(string);
                getDeviceStatus();
                loadData();
            }
        });
    }

    /**
     * Sends only an end time, taken from the stop panel, and then refreshes the same way as
     * startDevice.
     */
    public void stopDevice(String etime) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("dev_id", devId);
        params.put("etime", etime);
        workOrderRepository.stopDevice(params).subscribe(new ServiceResponse<String>() {
            @Override
            public void onNext(String string) {
                view.showMsg(string);
                getDeviceStatus();
                loadData();
            }
        });
    }
}
