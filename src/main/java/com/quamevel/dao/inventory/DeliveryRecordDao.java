/*
 * Loads one page of delivery records matching a keyword, type, review status and time window. The
 * constructor fixes all filters and the page position. get() sends them, with the app id and
 * session id, as a GET to v1/inventory/delivery_record. It maps the whole response body, not just
 * a data field, onto StorageListBean.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.StorageListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DeliveryRecordDao {

    private String stime;
    private String etime;
    private String type;
    private String status;
    private String number;
    /**
     * Page position sent as location. The fields have no setters, so reading a different page
     * means building a new instance.
     */
    private int location;


    public StorageListBean get() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //k:查询关键字
        //type:类型
        //status:审核状态
        //stime:开始时间
        //etime:结束时间
        //count:查询的条数
        //location:查询的位置

        params.put("k", number);
        params.put("type", type);
        params.put("status", status);
        params.put("stime", stime);
        params.put("etime", etime);
        // The int becomes decimal text, e.g. location 40 goes out as "40"; count stays fixed at
        // "20".
        params.put("location", location + "");
        params.put("count", "20");
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "v1/inventory/delivery_record", params);

            Gson gson = new Gson();
            StorageListBean serialCategoryList = gson.fromJson(jsonData, StorageListBean.class);


            return serialCategoryList;
        } catch (Exception e) {
            // The message is logged before rethrowing because the AppException keeps only that
            // text, not the cause.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }

    }

    /**
     * Five of the six arguments are Strings, in an order unlike the query keys, so swapped
     * arguments compile without error; number ends up as the k keyword.
     */
    public DeliveryRecordDao(String status, int location, String number, String type, String stime, String etime) {

        this.status = status;
        this.location = location;
        this.number = number;
        this.type = type;
        this.stime = stime;
        this.etime = etime;
    }
}
