/*
 * Fetches one request's worth of hygiene check records, filtered by area, user, time range and
 * location. Gson maps the whole response body onto a TaskListBean.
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
 * 卫生检查记录
 */


public class CheckRecordDao {

    /**
     * Filter values stored by the constructor; all of them are sent as query parameters on each
     * call.
     */
    private String area;
    private String user;
    private String stime;
    private String etime;
    /**
     * Sent as its decimal string, built by concatenation.
     */
    private int location;

    public CheckRecordDao(String area, String user,
                          String stime, String etime, int location) {
        this.area = area;
        this.user = user;
        this.stime = stime;
        this.etime = etime;
        this.location = location;
    }

    public TaskListBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("area", area);
        params.put("user", user);
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("location", location + "");
        // count is fixed at 20 on every request; callers cannot change it.
        params.put("count", "20");
        try {
            String response = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/check_record",
                    params);

            // The whole response, not its data field, is mapped, so TaskListBean has to match the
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
