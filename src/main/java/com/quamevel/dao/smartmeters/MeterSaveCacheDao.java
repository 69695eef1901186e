/*
 * Posts a draft of meter-reading data to the save_cache endpoint and returns the response's data
 * member parsed as a MeterBean.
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
 * 角色: 实现保存抄表草稿逻辑
 */
public class MeterSaveCacheDao {
    /**
     * Payload sent as the single param field. Its format is built by the caller and passed through
     * here unchanged.
     */
    private String param;

    public MeterSaveCacheDao(String param) {
        this.param = param;
    }

    public MeterBean save() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("param", param);

        try {
            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "/v1/meter/save_cache",
                    params);
            JSONObject object = new JSONObject(jsonString);
            // Same unwrapping as the record lookup: the data value is taken as text, and a missing
            // data gives an empty string for Gson to parse.
            jsonString = object.optString("data");

            return new Gson().fromJson(jsonString, MeterBean.class);

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
