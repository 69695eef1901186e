/*
 * Fetches the reading data for one meter with a GET request and returns the response's data object
 * as a MeterBean. The meter is the one whose id was given at construction, and any network or
 * parsing failure is logged and rethrown as an AppException.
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
 * 角色: 实现根据表ID查询抄表数据信息逻辑
 */
public class MeterDataDao {
    /**
     * Sent as the meter_id query value on every get. It is fixed for the life of the instance, so
     * a different meter needs a new instance.
     */
    private String meter_id;

    public MeterDataDao(String meter_id) {
        this.meter_id = meter_id;
    }

    public MeterBean get() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("meter_id", meter_id);

        try {
            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Get,
                    "/v1/meter/meter_data",
                    params);
            JSONObject object = new JSONObject(jsonString);
            // Unwraps the data member. A missing or non-object data leaves object null, so
            // toString throws and the catch converts it.
            object = object.optJSONObject("data");

            return new Gson().fromJson(object.toString(), MeterBean.class);

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
