/*
 * Requests random spot-check data for one area and maps the whole response body onto a
 * TaskListBean.
 */
package com.quamevel.dao.environment;

import com.quamevel.bean.TaskListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 随机抽检数据
 *
 */


public class RandomCheckDao {

    /**
     * Area id kept as text and sent unchanged as area_id.
     */
    private String area_id;

    public RandomCheckDao(String id) {
        this.area_id = id;
    }

    public TaskListBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("area_id", area_id);
        try {
            String response = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/random_check",
                    params);

            // The entire response, including any ret and msg, is mapped with Gson, so TaskListBean
            // has to mirror the top-level JSON; an empty body gives null.
            TaskListBean taskList = new Gson().fromJson(response,
                    TaskListBean.class);

            return taskList;
        } catch (Exception e) {
            // HTTP and parse failures are logged and rethrown as an AppException with only the
            // message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
