/*
 * Saves an ad hoc check for an area and community rather than for an existing row. It posts the
 * check time, results and an optional location to the random-check endpoint and returns the
 * server's msg. Nonzero ret and all request or parse failures end in an AppException.
 */
package com.quamevel.dao.environment;

import com.quamevel.bean.GeoBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据区域和小区保存
 */

public class SaveRandomCheckDao {
//    session_id
//    appid
//    area_id: 1001      巡检区域ID。 1001
//    community_id: 1    巡检小区ID。 1
//    check_time
//    results
//    longitude
//    latitude
//    HTTP Method: POST

    private String area_id;
    private int community_id;
    private String check_time;
    private String results;
    private GeoBean geoBean;

    /**
     * Here the check time comes before the results, unlike SaveCheckDao, and both are Strings, so
     * a swapped call compiles. The area id is a String while the community id is an int.
     */
    public SaveRandomCheckDao(String area_id, int community_id, String check_time, String results, GeoBean geoBean) {
        this.area_id = area_id;
        this.community_id = community_id;
        this.check_time = check_time;
        this.results = results;
        this.geoBean = geoBean;

    }

    public String save() throws AppException {

        Map map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());

        map.put("area_id", area_id);
        // The community id is sent as decimal text; for example, 1 becomes "1".
        map.put("community_id", community_id + "");
        map.put("check_time", check_time);
        map.put("results",results);
        // With no GeoBean, empty strings are sent for both coordinates.
        map.put("longitude", geoBean == null ? "" : geoBean.getLon() + "");
        map.put("latitude", geoBean == null ? "" : geoBean.getLat() + "");

        try {
            String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v2/environment/save_random_check", map);
            JSONObject jsonObject = new JSONObject(httpResult);
            // optInt returns 0 for a missing ret, so only an explicit nonzero value is treated as
            // failure.
            if (jsonObject.optInt("ret") != 0) {
                throw new AppException(jsonObject.optString("msg"));
            }
            return jsonObject.optString("msg");
        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
