/*
 * Lists house resources filtered by the stored ids and business type with a GET, and maps the
 * reply's data member onto a HouseMessageBean. The four query filters go out exactly as given,
 * after the app id and session id.
 */
package com.quamevel.dao.housemessage;

import com.quamevel.bean.HouseMessageBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseResourceDao {

    //资源列表 请求地址：/v1/house/resource_list
    //请求方式：GET
    //参数：session_id，appid，cid(分公司ID)，gid(责任组ID)，bid(业务查询类型：0所有 1存量房 2租赁房)，uid(可为空字符串)

    private String cid;
    private String gid;
    private String bid;
    private String uid;
    private String hid;

    /**
     * The five values are all Strings and are matched by position, so the order of the arguments
     * matters.
     */
    public HouseResourceDao(String cid, String gid, String bid, String uid, String hid) {
        this.cid = cid;
        this.gid = gid;
        this.bid = bid;
        this.uid = uid;
        this.hid = hid;
    }

    public HouseMessageBean getHouseResource() throws  AppException{
        Map<String,String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id",SettingUtility.getSessionId());
        map.put("cid",cid);
        map.put("gid",gid);
        map.put("bid",bid);
        map.put("uid",uid);

        // This request is not inside the try, so its exceptions pass straight to the caller.
        String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/house/resource_list", map);

        try {
            // Only the data member is kept. It is read back as text and re-parsed by Gson, so ret
            // and msg are never examined.
            String obj = new JSONObject(httpResult).optString("data");
            return new Gson().fromJson(obj,HouseMessageBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
    }
}
