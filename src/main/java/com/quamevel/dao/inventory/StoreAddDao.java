/*
 * Looks up one item for an inbound document by barcode and item id. get() sends both, with the app
 * id and session id, to /v1/inventory/store_add, logs the raw response and maps its data object
 * onto StorageBean. It matches the delivery add lookup apart from the endpoint and the logging.
 */
package com.quamevel.dao.inventory;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.bean.StorageBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StoreAddDao {
    private String item_id;
    private String barcode;


    public StorageBean get()throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //barcode:扫描二维码后的出库码或商品条码
        //item_id:商品id
        params.put("barcode",this.barcode);
        params.put("item_id",this.item_id);
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/store_add", params);
            // Logs the whole body before parsing, so a response that then fails JSON parsing is
            // still recorded.
            LogUtil.e(jsonData);
            JSONObject object = new JSONObject(jsonData);
            // A missing data key yields an empty string, and Gson then returns null instead of
            // throwing.
            String code = object.optString("data");
            Gson gson = new Gson();
            StorageBean  list_serial = gson.fromJson(code, StorageBean.class);
            return list_serial;
        }catch (Exception e){
            // Logged before wrapping because only the message text reaches the AppException.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }

    }
    /**
     * item_id comes first, then barcode; both are Strings, so reversed arguments compile.
     */
    public StoreAddDao(String item_id,String barcode) {
        this.item_id = item_id;
        this.barcode = barcode;

    }

}
