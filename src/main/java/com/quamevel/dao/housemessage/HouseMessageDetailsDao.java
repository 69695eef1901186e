/*
 * Loads the details of one house resource by id with a GET. From the reply it takes only the data
 * member and maps that onto a HouseMessageDetailsBean.
 */
package com.quamevel.dao.housemessage;

import com.quamevel.bean.HouseMessageDetailsBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseMessageDetailsDao {

    //请求地址：/v1/house/resource_info
    //请求方式：GET
    //参数：session_id，appid，rid(资源ID)

    private String rid;

    public HouseMessageDetailsDao(String rid) {
        this.rid = rid;
    }

    public HouseMessageDetailsBean getHouseResourceInfo() throws  AppException{
        Map<String,String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id",SettingUtility.getSessionId());
        map.put("rid",rid);

        // This call is outside the try, so request failures are not converted here.
        String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/house/resource_info", map);

        try {
            // optString gives data back as JSON text, which Gson then parses a second time into
            // the bean. The outer fields, such as ret and msg, are dropped.
            String obj = new JSONObject(httpResult).optString("data");
            return new Gson().fromJson(obj,HouseMessageDetailsBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
    }
}
