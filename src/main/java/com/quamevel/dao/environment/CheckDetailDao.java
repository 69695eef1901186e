/*
 * Loads the hygiene check details for one area and parses the response's data field into a
 * TaskBean. It fails with the server's msg whenever ret is non-zero.
 */
package com.quamevel.dao.environment;

import com.quamevel.bean.TaskBean;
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
 * 卫生检查详情
 *
 */


public class CheckDetailDao {

    /**
     * Area id kept as text and sent unchanged as area_id.
     */
    private String area_id;

    public CheckDetailDao(String id) {
        this.area_id = id;
    }

    public TaskBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("area_id", area_id);

        try {
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/check_detail",
                    params);

            JSONObject object = new JSONObject(json);
            // optInt gives 0 when ret is absent, so a reply without ret counts as success; any
            // other value turns msg into the error.
            if (object.optInt("ret") != 0) {
                throw new AppException(object.optString("msg"));
            }

            String data = object.optString("data");

            TaskBean bean = new Gson().fromJson(data, TaskBean.class);

            return bean;
        } catch (Exception e) {
            // The AppException thrown above is also caught here, logged and wrapped again with the
            // same message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
