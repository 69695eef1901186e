/*
 * Requests the new-resource data for one resource id and a type flag with a GET, and maps the
 * reply's data member onto a ResourceNewBean.
 */
package com.quamevel.dao.housemessage;

import com.quamevel.bean.ResourceNewBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceNewDao {

    //请求地址：/v1/house/resource_new
    //请求方式：GET
    //参数：session_id，appid，rid(资源ID)，type(0或1)

    private String rid;
    private String type;

    /**
     * Both values are Strings and are sent unchanged, so a caller must pass the type already as
     * text, such as "0".
     */
    public ResourceNewDao(String rid, String type) {
        this.rid = rid;
        this.type = type;
    }

    public ResourceNewBean getResourceNew() throws  AppException{
        Map<String,String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id",SettingUtility.getSessionId());
        map.put("rid",rid);
        map.put("type",type);

        // The request runs outside the try, so any exception it raises reaches the caller without
        // being wrapped.
        String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/house/resource_new", map);

        try {
            // The data member is taken as text and parsed again by Gson. Everything else in the
            // reply, including ret, is ignored.
            String obj = new JSONObject(httpResult).optString("data");
            return new Gson().fromJson(obj,ResourceNewBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
    }
}
