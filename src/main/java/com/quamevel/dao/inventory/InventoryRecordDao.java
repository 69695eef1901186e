/*
 * Loads one page of stock-check records filtered by keyword, review status and time window. The
 * constructor fixes those filters and the page position. get() sends them, with the app id and
 * session id, as a GET to v1/inventory/check_record and maps the whole response body onto
 * InventoryListBean. It has the same shape as the store and delivery record queries, minus the
 * type filter.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.InventoryListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class InventoryRecordDao {

    private String stime;
    private String etime;
    private String status;
    private String number;
    /**
     * Start position of the requested page; no setter exists, so another page needs a new
     * instance.
     */
    private int location;


    public InventoryListBean get() throws AppException{
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //k:查询关键字
        //status:审核状态
        //stime:开始时间
        //etime:结束时间
        //count:查询的条数
        //location:查询的位置

        params.put("k", this.number);
        params.put("status", this.status);
        params.put("stime", this.stime);
        params.put("etime", this.etime);
        // Converted to decimal text, e.g. location 20 becomes "20"; count stays "20" on every
        // call.
        params.put("location", this.location+"");
        params.put("count","20");

        try {
            //请求服务器
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"v1/inventory/check_record", params);

            Gson gson = new Gson();
            InventoryListBean inventoryList = gson.fromJson(json, InventoryListBean.class);

            return inventoryList;
        } catch (Exception e) {
            // The message is logged before wrapping because the AppException carries only that
            // text, not the cause.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }

    }

    /**
     * number is sent as the k keyword; four arguments are Strings, so passing them out of order
     * still compiles.
     */
    public InventoryRecordDao(String status, int location, String number, String stime, String etime) {

        this.status = status;
        this.location = location;
        this.number = number;

        this.stime = stime;
        this.etime = etime;

    }
}
