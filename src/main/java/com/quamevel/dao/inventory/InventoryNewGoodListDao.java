/*
 * Runs the execute step for one stock-check sheet. get() sends row_id, with the app id and session
 * id, to /v1/inventory/check_execute. It returns only the response's ret value as text and leaves
 * the caller to interpret it.
 */
package com.quamevel.dao.inventory;

import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InventoryNewGoodListDao {

    private String row_id;

    public String get()throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //row_id:盘点单号
        params.put("row_id",row_id);
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/check_execute", params);

            JSONObject object = new JSONObject(jsonData);

            //取ret值
            String code = object.optString("ret");


            // optString turns a numeric ret into its text, e.g. 0 becomes "0", and returns an
            // empty string when ret is absent.
            return code;
        }catch (Exception e){
            // A body that is not valid JSON throws JSONException when parsed and surfaces here as
            // an AppException.
            throw new AppException(e.getMessage());
        }

    }
    public InventoryNewGoodListDao(String row_id) {
        this.row_id = row_id;

    }
}
