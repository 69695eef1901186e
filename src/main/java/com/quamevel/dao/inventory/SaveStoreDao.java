/*
 * Saves an inbound stock document. get() sends the row id, receiving warehouse, inbound type,
 * supplier, remark and items package, with the app id and session id, to /v1/inventory/save_store.
 * It logs the raw response and returns the msg text from it.
 */
package com.quamevel.dao.inventory;

import com.facebook.stetho.common.LogUtil;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaveStoreDao {
    private String row_id;
    private String type_id;
    private String supplier_id;
    private String remark;
    private String items;
    private String inventoryId;

    public String get()throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //row_id
        //rcv_invid:收货到哪个仓库
        //type_id:收货类型
        //supplier_id:供应商
        //remark:备注
        //items:数据包
        params.put("row_id",this.row_id);
        // The field named inventoryId is the value sent under rcv_invid, not under an inventory_id
        // key.
        params.put("rcv_invid",this.inventoryId);
        params.put("type_id",this.type_id);
        params.put("supplier_id",this.supplier_id);
        params.put("remark",this.remark);
        params.put("items",this.items);

        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/save_store", params);

            // Writes the whole response to the log through Stetho's LogUtil before parsing, so
            // even a body that fails to parse is visible.
            LogUtil.e(jsonData);

            JSONObject object = new JSONObject(jsonData);

            // Returns an empty string when msg is absent; no other response field is read.
            String code = object.optString("msg");


            return  code;
        }catch (Exception e){
            throw new AppException(e.getMessage());
        }

    }



    /**
     * inventoryId is last here but second in the query; all six parameters are Strings, so order
     * mistakes compile.
     */
    public SaveStoreDao(String row_id,String type_id,String supplier_id,String remark,String items,String inventoryId) {
        this.row_id=row_id;
        this.type_id=type_id;
        this.supplier_id=supplier_id;
        this.remark=remark;
        this.items=items;
      this.inventoryId = inventoryId;

    }
}
