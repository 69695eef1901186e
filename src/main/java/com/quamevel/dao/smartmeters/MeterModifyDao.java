/*
 * Submits a change to an existing meter-reading record, named by rid, with a POST request and
 * returns the server's msg text. The four values are captured at construction and sent unchanged
 * on each save.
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
 * 角色: 实现修改抄表记录逻辑
 */
public class MeterModifyDao {
    private String rid;
    private String time;
    private String data;
    private String desc;

    public MeterModifyDao(String rid, String time, String data, String desc) {
        this.rid = rid;
        this.time = time;
        this.data = data;
        this.desc = desc;
    }

    /**
     * The result is optString("msg"), which is the empty string when the response has no msg. No
     * status field is inspected, so the caller only gets the message text back.
     */
    public String save() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("rid", rid);
        params.put("time", time);
        params.put("data", data);
        params.put("desc", desc);

        try {
            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "/v1/meter/modify_data",
                    params);

            // A body that is not valid JSON makes this constructor throw. That surfaces as an
            // AppException carrying only the parser's message.
            JSONObject object = new JSONObject(jsonString);
            return object.optString("msg");

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }

    }

}
