/*
 * Fetches one page of failed-check records as a GET and maps the whole JSON reply onto a
 * TaskListBean with Gson, the same bean type RegionJobDao returns.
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
 * 不合格记录
 */

public class UnqualifiedCheckRecordDao {
//    /v1/environment/unqualified_check_record
//    session_id
//    appid
//    location:int类型(分页从1开始)

    private int location;

    public UnqualifiedCheckRecordDao(int location) {
        this.location = location;
    }

    public TaskListBean get() throws AppException {

        Map map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        // The page number is sent as decimal text; for example, page 3 becomes "3".
        map.put("location", location + "");
        // The page size is fixed at 20 on every request, so only the page number can vary.
        map.put("count", "20");

        try {
            String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/unqualified_check_record", map);
            return new Gson().fromJson(httpResult, TaskListBean.class);
        } catch (Exception e) {
            // A failure in the request or in the Gson mapping is logged and then rethrown as an
            // AppException carrying only its message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
