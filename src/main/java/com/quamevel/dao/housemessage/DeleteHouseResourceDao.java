/*
 * Deletes one house resource by id with a POST and hands back the msg text from the JSON reply.
 */
package com.quamevel.dao.housemessage;

import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteHouseResourceDao {

    //请求地址：/v1/house/resource_del
    //请求方式：POST
    //参数：session_id，appid，rid(资源ID)

    private String rid;

    public DeleteHouseResourceDao(String rid) {
        this.rid = rid;
    }

    public String delete() throws  AppException{
        Map<String,String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id",SettingUtility.getSessionId());
        map.put("rid",rid);

        // The request sits outside the try, so its exceptions propagate as they are. Only JSON
        // parsing below is wrapped.
        String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/house/resource_del", map);

        try {
            JSONObject obj = new JSONObject(httpResult);
            // The reply's ret field is not read. Callers get msg whether the delete succeeded or
            // not, and an empty string when msg is absent.
            return obj.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

    }
}
