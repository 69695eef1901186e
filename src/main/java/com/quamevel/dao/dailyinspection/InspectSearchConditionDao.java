/*
 * Requests the inspection search conditions for one community and returns them parsed from the
 * response's data field as a single InspectionBean.
 */
package com.quamevel.dao.dailyinspection;

import com.quamevel.bean.InspectionBean;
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
 * 巡检查询条件
 *
 */
public class InspectSearchConditionDao {

    /**
     * Community whose conditions are requested; it is sent as its decimal string.
     */
    private int community_id;

    public InspectSearchConditionDao(int community_id){
        this.community_id = community_id;
    }

    public InspectionBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("community_id", String.valueOf(community_id));

        try {
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inspect/search_condition",
                    params);

            JSONObject object = new JSONObject(json);

            // optString gives an empty string when data is missing, and Gson then returns null
            // instead of throwing, so the result can be null.
            String data = object.optString("data");

            InspectionBean list = new Gson().fromJson(data,
                    InspectionBean.class);

            return list;
        } catch (Exception e) {
            // Any failure is logged and rethrown as an AppException that carries only the original
            // message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
