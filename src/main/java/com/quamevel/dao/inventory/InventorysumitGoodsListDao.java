/*
 * Asks the server to confirm a stock check. get() sends param, a barcode, an item id and a
 * keyword, with the app id and session id, to /v1/inventory/check_confirm. The whole response
 * body, not a data field, is mapped onto InventoryGoodsBean.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class InventorysumitGoodsListDao {

    /**
     * Sent unchanged under the param key; get() passes it through without inspecting it, so the
     * caller builds its content.
     */
    private String param;
    private String barcode;
    private String item_id;
    private String k;

    public InventoryGoodsBean get()throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //param:盘点单号或商品数据包
        //barcode:添加的出库码
        //item_id:添加商品的id
        //k:关键字查询
        params.put("param", param);
        params.put("barcode", barcode);
        params.put("item_id", item_id);
        params.put("k", k);



        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/check_confirm", params);

            Gson gson = new Gson();
            // If the body is empty or null, Gson returns null, so callers must handle a null bean.
            InventoryGoodsBean inventoryGoodsList = gson.fromJson(jsonData, InventoryGoodsBean.class);


            return inventoryGoodsList;
        }catch (Exception e){
            throw new AppException(e.getMessage());
        }

    }
    /**
     * Parameter order differs from the field order but matches the put order in get(); all four
     * are Strings, so the compiler cannot catch swapped arguments.
     */
    public InventorysumitGoodsListDao(String param, String barcode, String item_id,String k) {
        this.barcode = barcode;
        this.item_id = item_id;
        this.k = k;
        this.param  = param;
    }
}
