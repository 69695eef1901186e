/*
 * Posts the result of checking one row, with its time and an optional location, and returns the
 * server's msg text. save() turns every field into a string parameter next to the app id and
 * session id, then reads ret and msg from the JSON reply.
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
 * 保存每个item的结果信息
 */

public class SaveCheckDao {
//    HTTP Method: POST
//    session_id，appid 略。
//    row_id
//    check_time
//    results
//    longitude
//    latitude

    private int row_id;
    private String check_time;
    private String results;
    private GeoBean geoBean;


    /**
     * The arguments come in the order row id, results, check time. Both of the last two are
     * Strings, so a swapped call still compiles.
     */
    public SaveCheckDao(int row_id, String results, String check_time, GeoBean geoBean) {
        this.row_id = row_id;
        this.results = results;
        this.check_time = check_time;
        this.geoBean = geoBean;
    }

    public String save() throws AppException {

        Map map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());

        // The int is sent as decimal text; for example, 42 becomes "42".
        map.put("row_id", row_id + "");
        map.put("results", results);
        map.put("check_time", check_time);
        // With no GeoBean, both coordinates are sent as empty strings rather than being left out.
        map.put("longitude", geoBean == null ? "" : geoBean.getLon() + "");
        map.put("latitude", geoBean == null ? "" : geoBean.getLat() + "");

        try {
            String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v2/environment/save_check", map);
            JSONObject jsonObject = new JSONObject(httpResult);
            // optInt gives 0 when ret is absent, so a reply without ret counts as success. Any
            // nonzero ret raises the server's msg.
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
