/*
 * Fetches the meter-reading base data with a GET request and maps the response's data object onto
 * a MeterBean. Each get call builds a new parameter map, reads the current session id, and turns
 * any failure into an AppException.
 */
package com.quamevel.dao.smartmeters;

import com.quamevel.bean.MeterBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 角色: 实现抄表基础数据查询逻辑
 */
public class MeterBaseDataDao {

    public MeterBaseDataDao() {
    }

    public MeterBean get() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        // The session id is read on every call and not stored, so each get sends whatever session
        // SettingUtility holds at that moment.
        params.put("session_id", SettingUtility.getSessionId());

        try {
            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Get,
                    "v1/meter/base_data",
                    params);

            JSONObject object = new JSONObject(jsonString);
            // Only the nested data object is kept. If data is missing or is not an object, object
            // becomes null, toString below throws, and the catch reports that as an AppException.
            object = object.optJSONObject("data");

            return new Gson().fromJson(object.toString(), MeterBean.class);

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
