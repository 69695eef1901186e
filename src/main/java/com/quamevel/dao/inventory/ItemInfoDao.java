/*
 * Looks up one product's details from a scanned code or an item id. get() sends barcode and
 * item_id, with the app id and session id, to /v1/inventory/item_info and maps the response's data
 * object onto GoodsBean.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.GoodsBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ItemInfoDao {

    private String item_id;
    private String barcode;

    public GoodsBean get()throws AppException {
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
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/item_info", params);

            JSONObject object = new JSONObject(jsonData);

                // optString re-serialises the data object as JSON text for Gson; a missing data
                // key gives an empty string and a null result rather than an exception.
                String code = object.optString("data");
                Gson gson = new Gson();
                GoodsBean  serialCategoryList = gson.fromJson(code, GoodsBean.class);


            return serialCategoryList;
        }catch (Exception e){
            // Logged before wrapping since the AppException keeps only the message and drops the
            // stack trace.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }

    }
    /**
     * Takes item_id first, then barcode; both are Strings, so reversed arguments would still
     * compile and send the values under the wrong keys.
     */
    public ItemInfoDao(String item_id, String barcode) {
        this.item_id = item_id;
        this.barcode = barcode;

    }

}
