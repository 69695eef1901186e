/*
 * Submits a stock transfer between two warehouses. send() posts the sending and receiving
 * warehouse ids, a remark and an items package to /v1/inventory/save_transfer and returns the
 * response's msg text. Unlike the other save calls, it uses HttpMethod.Post.
 */
package com.quamevel.dao.inventory;

import android.util.Log;

import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaveAddTransferDao {

    private String send_invid;
    private String rcv_invid;
    private String remark;
    /**
     * Passed through as one string; send() neither builds nor checks it, so the caller serialises
     * the package.
     */
    private String items;
    public String send()throws AppException{
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //send_invid:送货仓库id
        //rcv_invid :收货仓库id
        //remark:备注
        //items:数据包

        params.put("send_invid",this.send_invid);
        params.put("rcv_invid",this.rcv_invid);
        params.put("remark",this.remark);
        params.put("items",this.items);
        // String concatenation turns a null remark or items into the text "null" in this log line,
        // and the full items package is logged on every call.
        Log.i("有没有描述？--",remark+items);
        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"/v1/inventory/save_transfer", params);


            JSONObject object = new JSONObject(jsonData);
            // Returns the server's message text, or an empty string when msg is absent; success
            // and failure are not told apart here, so callers must read the text.
            String msg=object.optString("msg");

            return msg;
        }catch (Exception e){
             throw new AppException(e.getMessage());
        }
    }



public SaveAddTransferDao(String send_invid,String rcv_invid,String remark,String items){
        this.send_invid=send_invid;
        this.rcv_invid=rcv_invid;
        this.remark=remark;
        this.items=items;
}

}
