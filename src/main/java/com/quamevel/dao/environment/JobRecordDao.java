/*
 * Fetches one request's worth of cleaning job records for a date and location. Gson maps the whole
 * response body onto a TaskListBean.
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
 * 环境管理保洁记录
 *
 */


public class JobRecordDao {

    /**
     * Date text sent unchanged, and location sent as a decimal string.
     */
    private String date;
    private int location;

    public JobRecordDao(String date, int location) {
        this.date = date;
        this.location = location;
    }

    public TaskListBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("date", date);
        params.put("location", location + "");
        // count is fixed at 20 on every request; callers cannot change it.
        params.put("count", "20");

        try {
            String response = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/job_record",
                    params);

            // The whole response is mapped, not its data field, so TaskListBean has to match the
            // top-level JSON; an empty body gives null.
            TaskListBean taskList = new Gson().fromJson(response,
                    TaskListBean.class);

            return taskList;

        } catch (Exception e) {
            // Failures are logged and rethrown as an AppException that carries only the message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
