/*
 * Sends one unqualified job back by its row id with a POST request and returns the server's msg
 * text.
 */
package com.quamevel.dao.environment;

import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 返还不合格工作
 *
 */


public class BackUnqualifiedJobDao {

    /**
     * Row id from the constructor; it is sent as a decimal string built by concatenation.
     */
    private int row_id;

    public BackUnqualifiedJobDao(int id) {

        this.row_id = id;
    }

    public String back() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("row_id", row_id + "");

        try {
            String response = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/environment/back_unqualified_job",
                    params);
            JSONObject rootObj = new JSONObject(response);
            // ret is not checked here, so callers receive msg in either case, and an empty string
            // when msg is missing.
            String msg = rootObj.optString("msg");
            return msg;
        } catch (Exception e) {
            // HTTP and JSON failures are logged and rethrown as an AppException with only the
            // message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
