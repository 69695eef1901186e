/*
 * Fetches the most recent reading of one meter with a GET request and converts the response's data
 * object to a MeterBean.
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
 * 获取表的最近一次抄表数据
 */

public class MeterLastDataDao {

    /**
     * Meter id sent as meter_id on every get. It is set once in the constructor and never changed.
     */
    private String meter_id;

    public MeterLastDataDao(String meter_id) {
        this.meter_id = meter_id;
    }

    public MeterBean get() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("meter_id", meter_id);

        try {
            // The request has the same shape as the meter_data lookup in MeterDataDao and differs
            // only in the endpoint, so both return the same MeterBean type.
            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Get,
                    "/v1/meter/last_meter_data",
                    params);

            JSONObject object = new JSONObject(jsonString);
            // If data is absent or is not an object, object becomes null and toString throws. The
            // catch then logs the message and rethrows it as an AppException.
            object = object.optJSONObject("data");

            return new Gson().fromJson(object.toString(), MeterBean.class);

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
