/*
 * Fetches the detail of one delivery record identified by row_id. get() sends it, with the app id
 * and session id, to /v1/inventory/delivery_view and maps the response's data object onto
 * StorageBean. That is the same bean the delivery add and store add lookups return.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.StorageBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeliveryViewDao {

    private String row_id;

    public StorageBean get()throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //row_id
        params.put("row_id",row_id);
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/delivery_view", params);

            JSONObject object = new JSONObject(jsonData);

            // A response without a data key yields an empty string, which Gson maps to null, so
            // get() returns null instead of throwing.
            String code = object.optString("data");
            Gson gson = new Gson();
            StorageBean list_serial = gson.fromJson(code, StorageBean.class);


            return list_serial;
        }catch (Exception e){
            throw new AppException(e.getMessage());
        }

    }
    public DeliveryViewDao(String row_id) {
     this.row_id = row_id;

    }
}
