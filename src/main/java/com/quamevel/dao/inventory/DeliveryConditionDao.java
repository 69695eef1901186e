/*
 * Fetches the delivery filter options by sending only the app id and session id to
 * /v1/inventory/delivery_condition. The response's data object is mapped onto
 * InstockConditionBean, the same bean type the in-stock condition lookup returns.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.InstockConditionBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeliveryConditionDao {

    /**
     * HTTP, JSON and Gson errors all surface as an AppException that keeps only the message text.
     */
    public InstockConditionBean get()throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/delivery_condition", params);

            JSONObject object = new JSONObject(jsonData);

            // A missing data key gives an empty string here, and Gson maps that to null rather
            // than throwing, so callers may get null back.
            String data = object.optString("data");
            Gson gson = new Gson();
            InstockConditionBean list_serial = gson.fromJson(data, InstockConditionBean.class);


            return list_serial;
        }catch (Exception e){
            throw new AppException(e.getMessage());
        }

    }
}
