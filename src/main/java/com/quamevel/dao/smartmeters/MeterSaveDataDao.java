/*
 * Submits a new reading for one meter with a POST request, sending the meter id, time, value and
 * remark, and returns the server's msg text. Failures are logged and rethrown as an AppException.
 */
package com.quamevel.dao.smartmeters;

import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 角色: 实现保存抄表数据提交逻辑
 */
public class MeterSaveDataDao {
    private String meter_id;
    private String time;
    private String data;
    private String remark;

    /**
     * Arguments are stored as given. None is checked, so null or empty values go into the
     * parameter map unchanged.
     */
    public MeterSaveDataDao(String meter_id, String time, String data, String remark) {
        this.meter_id = meter_id;
        this.time = time;
        this.data = data;
        this.remark = remark;
    }

    public String save() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("meter_id", meter_id);
        params.put("time", time);
        params.put("data", data);
        params.put("remark", remark);

        try {
            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "/v1/meter/save_data",
                    params);

            JSONObject object = new JSONObject(jsonString);
            // Only msg is read. When that key is missing the method returns an empty string, so an
            // empty result does not by itself show whether the save worked.
            return object.optString("msg");

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }

    }

}
