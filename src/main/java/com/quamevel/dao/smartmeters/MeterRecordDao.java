/*
 * Loads one meter-reading record by its rid with a GET request and returns it as a MeterBean. Any
 * failure is wrapped in an AppException.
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
 * 角色: 实现获取抄表记录逻辑
 */
public class MeterRecordDao {

    private String rid;

    public MeterRecordDao(String rid) {
        this.rid = rid;
    }

    public MeterBean get() throws AppException {

        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        // The rid is set once at construction, so each instance always looks up the same record.
        params.put("rid", rid);

        try {
            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Get,
                    "/v1/meter/meter_record",
                    params);

            JSONObject object = new JSONObject(jsonString);
            // optString turns a nested data object back into JSON text, so Gson can parse it
            // directly. When data is missing, the result is the empty string and not null.
            jsonString = object.optString("data");

            return new Gson().fromJson(jsonString, MeterBean.class);

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
