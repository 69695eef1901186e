/*
 * Lazily created singleton that wraps patrol order requests on RetrofitClient. It saves QR scan
 * data, fetches an order's detail, and fetches an inspection order either by order id or by place
 * and QR code. Each call returns the service Observable after DefaultTransform.
 */
package com.quamevel.model;

import android.text.TextUtils;

import com.quamevel.bean.WorkOrderBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;

import rx.Observable;

public class PatrolOrderModel {

    private static PatrolOrderModel patrolOrderModel;

    public static PatrolOrderModel getInstance() {
        if (patrolOrderModel == null) {
            patrolOrderModel = new PatrolOrderModel();
        }
        return patrolOrderModel;
    }

    /**
     * 巡检列表保存二维码数据
     */
    public Observable<ApiResult> savePatrolOrder(HashMap<String, String> map) {
        return RetrofitClient.getService().savePatrolOrder(map).compose(new DefaultTransform<>());
    }

    /**
     * 获取工单详情
     */
    public Observable<WorkOrderBean> getOrdersDetials(HashMap<String, String> map) {
        return RetrofitClient.getService().getOrdersDetials(map).compose(new DefaultTransform<>());
    }

    /**
     * 根据二维码 或者 orderId 获取巡检工单的详情
     */
    public Observable<WorkOrderBean> getPatrolOrderByErcode(String order_Id, String place_id, String qr_code) {
        // The map always carries appid, session id, flag "1" and qr_code, plus exactly one of
        // order_id or place_id.
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        // A non-empty order id wins; with null or "" the place id is sent instead, e.g. order_Id
        // "" with place_id "12" sends place_id=12.
        if (!TextUtils.isEmpty(order_Id)) {
            map.put("order_id", order_Id);
        } else {
            map.put("place_id", place_id);
        }
        map.put("flag", "1");
        map.put("qr_code", qr_code);
        return RetrofitClient.getService().getInspectManagerOrderDetail(map).compose(new DefaultTransform<>());
    }
}
