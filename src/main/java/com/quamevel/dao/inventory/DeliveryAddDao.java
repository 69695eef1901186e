/*
 * Looks up one item for a delivery using an item id and a scanned barcode. The constructor only
 * stores the two keys, so every get() on an instance repeats the same query. get() sends both
 * keys, with the app id and the current session id, as a GET to /v1/inventory/delivery_add and
 * turns the response's data object into a StorageBean.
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

public class DeliveryAddDao {

    private String item_id;
    private String barcode;

    /**
     * Any failure inside the try becomes an AppException that carries only the original message;
     * this covers HTTP, JSON parsing and Gson mapping. The session id lookup runs before the try,
     * so its exceptions pass through unwrapped.
     */
    public StorageBean get()throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //barcode
        //item_id
        params.put("barcode",this.barcode);
        params.put("item_id",this.item_id);
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/delivery_add", params);

            JSONObject object = new JSONObject(jsonData);

            // optString hands back the data object re-serialised as JSON text. If the key is
            // absent it returns an empty string, and Gson then returns null.
            String code = object.optString("data");
            Gson gson = new Gson();
            StorageBean list_serial = gson.fromJson(code, StorageBean.class);


            return list_serial;
        }catch (Exception e){
            throw new AppException(e.getMessage());
        }

    }
    public DeliveryAddDao(String item_id,String barcode) {
        this.item_id=item_id;
        this.barcode=barcode;

    }
}
