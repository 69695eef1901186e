/*
 * Loads the details of one inspection record by its id with a GET request and parses the
 * response's data field into an InspectionBean.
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
 * 巡检记录详情
 *
 */


public class InspectRecordDetailDao {

    /**
     * Record id, sent as its decimal string under record_id.
     */
    private int record_id;

    public InspectRecordDetailDao(int record_id){
        this.record_id = record_id;
    }

    public InspectionBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("record_id", String.valueOf(record_id));

        try {
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inspect/record_detail",
                    params);

            JSONObject object = new JSONObject(json);

            String data = object.optString("data");

            // ret and msg are not checked here: an absent data field gives an empty string, for
            // which Gson returns null, so callers can receive a null bean.
            InspectionBean bean = new Gson().fromJson(data, InspectionBean.class);

            return bean;

        } catch (Exception e) {
            // HTTP, JSON and Gson failures are all logged and rethrown as an AppException that
            // carries only the message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
