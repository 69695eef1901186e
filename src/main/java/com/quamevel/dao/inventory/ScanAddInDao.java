/*
 * Resolves a scanned code or an item id into a product for an inbound document. get() sends the
 * receiving warehouse id, barcode and item id to /v1/inventory/scan_add_in. It maps the response's
 * data object onto GoodsBean, the same bean the item info lookup returns.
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

public class ScanAddInDao {

    private String barcode;
    private String item_id;
    /**
     * Receiving warehouse id, sent under the key rcv_invid.
     */
    private String inventoryId;

    public GoodsBean get()throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //rcv_invid:入库的仓库id
        //barcode:扫码后的出库码(二维码数据)
        //item_id:商品的id

        params.put("rcv_invid",this.inventoryId);
        params.put("barcode",this.barcode);
        params.put("item_id",this.item_id);
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/scan_add_in", params);

            JSONObject object = new JSONObject(jsonData);

            // optString re-serialises the data object as JSON text; with no data key the empty
            // string makes Gson return null.
            String data = object.optString("data");
            Gson gson = new Gson();
            GoodsBean goodsBean = gson.fromJson(data, GoodsBean.class);


            return goodsBean;
        }catch (Exception e){
            // Logged here because the wrapping AppException keeps only the message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }

    }


    /**
     * Argument order is item_id, barcode, warehouse, which differs from the put order in get();
     * all three are Strings, so swapped arguments compile.
     */
    public ScanAddInDao(String item_id,String barcode,String inventoryId) {
        this.item_id = item_id;
        this.barcode = barcode;
        this.inventoryId = inventoryId;

    }
}
