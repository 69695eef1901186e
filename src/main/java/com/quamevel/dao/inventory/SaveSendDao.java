/*
 * Saves an outbound stock document. The constructor stores the outbound type, sending warehouse,
 * target department, use, remark and items package. get() sends them, with the app id and session
 * id, as a GET to /v1/inventory/save_send. Only the response's msg field is returned, and any
 * other response data is ignored.
 */
package com.quamevel.dao.inventory;

import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaveSendDao {

    private String items;
    private String type_id;
    private String use_id;
    private String dept_id;
    private String inventory_id;
    private String remark;

    /**
     * Although named get, it writes data; every parameter, including the items package, is passed
     * with HttpMethod.Get.
     */
    public String get()throws  AppException{
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        //参数
        //appid
        //session_id
        //type_id:出库类型ID
        //inventory_id:发货仓库
        //dept_id:出库至部门
        //use_id:用途
        //remark:备注
        //items:数据包
        params.put("type_id",this.type_id);
        params.put("inventory_id",this.inventory_id);
        params.put("dept_id",this.dept_id);
        params.put("use_id",this.use_id);
        params.put("remark",this.remark);
        params.put("items",this.items);


        try {
            String jsonData = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get,"/v1/inventory/save_send", params);


            JSONObject object = new JSONObject(jsonData);
            // An absent msg gives an empty string, not null, so callers comparing the result
            // should expect "" as well as server text.
            String msg=object.optString("msg");

            return msg;
        }catch (Exception e){
            throw new AppException(e.getMessage());
        }

    }




    /**
     * Parameter order matches the put order in get(); all six are Strings, so a swapped pair
     * compiles and sends values under the wrong keys.
     */
    public SaveSendDao(String type_id, String inventory_id, String dept_id, String use_id, String remark, String items){

        this.type_id  =type_id;
        this.inventory_id =inventory_id;
        this.dept_id =dept_id;
        this.use_id =use_id;
        this.remark  =remark;
        this.items  =items;

    }
}
