/*
 * Creates or updates a house resource record with a POST. The constructor stores ten String
 * values, and save() copies each of them into the form under the matching parameter name, along
 * with the app id and session id, then returns the msg text from the reply.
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

public class SaveHouseMessageModifyDao {

    //请求地址：/v1/house/resource_save
    //请求方式：POST
    //session_id,appid,flag(0或1)，rid(flag＝1时传),type(0或1)，number,name,order,region_ids(','分隔),region_name,floor,build_area

    private String flag;
    private String rid;
    private String type;
    private String number;
    private String name;
    private String order;
    private String region_ids;
    private String region_name;
    private String floor;
    private String build_area;

    /**
     * All ten parameters are Strings bound by position, so two swapped arguments, such as number
     * and name, still compile and are saved under the wrong keys.
     */
    public SaveHouseMessageModifyDao(String flag, String rid, String type, String number, String name, String order, String region_ids, String region_name, String floor, String build_area) {
        this.flag = flag;
        this.rid = rid;
        this.type = type;
        this.number = number;
        this.name = name;
        this.order = order;
        this.region_ids = region_ids;
        this.region_name = region_name;
        this.floor = floor;
        this.build_area = build_area;
    }

    public String save() throws  AppException{
        Map<String,String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id",SettingUtility.getSessionId());
        map.put("flag",flag);
        // The rid is placed in the map whatever flag holds, so for a new record the caller's rid
        // value is still sent.
        map.put("rid",rid);
        map.put("type",type);
        map.put("number",number);
        map.put("name",name);
        map.put("order",order);
        map.put("region_ids",region_ids);
        map.put("region_name",region_name);
        map.put("floor",floor);
        map.put("build_area",build_area);

        // The request is made before the try, so its exceptions are not wrapped by the
        // JSONException handler below.
        String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/house/resource_save", map);

        try {
            JSONObject obj = new JSONObject(httpResult);
            // Only msg is read from the reply and ret is not checked, so the caller receives the
            // same kind of string for a success or an error.
            return obj.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
    }
}
